/*
 * Drive kinds; ServerRepository saves a constant's name() as the server type.
 */
package com.lorretec;

public class DriveTypes {
    public enum Type {
        ALISTWEB
    }
}
