package com.lorretec;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ExecuteStatementFunction implements Function {
    public static final ExecuteStatementFunction INSTANCE = new ExecuteStatementFunction();

    @Override
    public final Object apply(Object supportSQLiteStatement) {
        ((SupportSQLiteStatement) supportSQLiteStatement).execute();
        return null;
    }
}
