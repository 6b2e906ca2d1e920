/*
 * Holds the full name of one custom permission as a string constant.
 */
package com.huawei.ch18;

public final class Manifest {
    public static final class permission {
        public static final String revice = "com.huawei.ch18.revice";
    }
}
