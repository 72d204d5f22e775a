/*
 * Converts a JDBC Timestamp to LocalDateTime and gives the current wall-clock time as a Timestamp.
 */
package com.fs.ps.app.common.util;

import java.sql.Timestamp;
import java.time.LocalDateTime;

public class DateUtils {
    public static LocalDateTime toLocalDateTime(Timestamp timestamp) {
        // A null timestamp throws NullPointerException here rather than giving null.
        return timestamp.toLocalDateTime();
    }

    public static Timestamp getCurrentTimeStamp() {
        return new Timestamp(System.currentTimeMillis());
    }
}
