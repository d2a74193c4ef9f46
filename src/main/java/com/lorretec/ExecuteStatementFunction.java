package com.lorretec;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ExecuteStatementFunction implements Function<SupportSQLiteStatement, Object> {
    public static final ExecuteStatementFunction INSTANCE = new ExecuteStatementFunction();

    @Override
    public final Object apply(SupportSQLiteStatement supportSQLiteStatement) {
        supportSQLiteStatement.execute();
        return null;
    }
}
