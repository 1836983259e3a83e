/*
 * Static logger that stores entries through a Logs store. Initialize must run before any write,
 * because Write uses the store it creates; until then the failed write is caught and only printed
 * to the console. The wrappers prefix each message with "(class->method): " and pass their level
 * on to Write. Write timestamps the entry, echoes DEBUG entries to standard output, and saves
 * every entry under a random UUID with the level name as its type.
 */
package de.fenrito.befund.Core;

import android.content.Context;

import de.fenrito.befund.Core.Database.Logs;
import de.fenrito.befund.Core.Models.Database.DbLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class Log {
    // Attributes
    private static Logs _dbLogs;
    private static Context CurrentContext;

    // Initialize
    public static  void Initialize(Context context) {
        _dbLogs = new Logs(context);
    }

    // Defines the log types
    public enum LogTypes {
        CRITICAL,
        ERROR,
        INFO,
        LOG,
        DEBUG,
        WARNING
    }

    // Wrapper
    public static void Critical(de.fenrito.befund.Core.Models.Response.Exception ex, String className, String methodName) {
        // Overloads taking the response exception log only its message field.
        Write("(" + className + "->" + methodName + "): " + ex.message, LogTypes.CRITICAL);
    }
    public static void Critical(String statement, String className, String methodName) {
        Write("(" + className + "->" + methodName + "): " + statement, LogTypes.CRITICAL);
    }
    public static void Error(de.fenrito.befund.Core.Models.Response.Exception ex, String className, String methodName) {
        Write("(" + className + "->" + methodName + "): " + ex.message, LogTypes.ERROR);
    }
    public static void Error(String statement, String className, String methodName) {
        Write("(" + className + "->" + methodName + "): " + statement, LogTypes.ERROR);
    }
    public static void Info(String statement, String className, String methodName) {
        Write("(" + className + "->" + methodName + "): " + statement, LogTypes.INFO);
    }
    public static void Debug(String statement, String className, String methodName) {
        Write("(" + className + "->" + methodName + "): " + statement, LogTypes.DEBUG);
    }
    public static void Warning(String statement, String className, String methodName) {
        Write("(" + className + "->" + methodName + "): " + statement, LogTypes.WARNING);
    }

    // Write log entry to database and debug entries to system out
    public static void Write(String statement, LogTypes logType) {
        try {
            // Create log time
            Date date = new Date();
            // 24-hour local time to the second, with a new formatter on each call; the entry then
            // reads like "<time> [ERROR]:(Cls->method): text" ending in CRLF.
            String logTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);

            // Create log entry
            String logEntry = logTime + " [" + logType.name() + "]:" + statement + "\r\n";

            // Write statement to system out
            if (logType == LogTypes.DEBUG) {
                // Only DEBUG entries are printed here, but entries of all levels are stored.
                java.lang.System.out.println(logEntry);
            }

            // Create entry to database
            DbLog dbLog = new DbLog();
            // A fresh random UUID gives each stored entry its own key.
            dbLog.guid = UUID.randomUUID().toString();
            dbLog.message = logEntry;
            dbLog.type = logType.name();
            _dbLogs.Create(dbLog);
        } catch (Exception ex) {
            // Any failure, including a write before Initialize, ends here, so a failed log write
            // does not reach the caller as an exception.
            java.lang.System.out.println(ex.getLocalizedMessage());
        }
    }
}
