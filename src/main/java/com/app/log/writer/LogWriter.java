/*
 * Process-wide logging sink: getInstance lazily builds the single instance, whose constructor
 * loads its configuration reflectively. log checks the configured level and writes to
 * android.util.Log for levels 1 and 3. For levels 2 and 3 it formats a timestamped line and posts
 * it to a LogHandler running on a lazily started HandlerThread. The shared Calendar, thread and
 * handler are created and used under the static lock, so concurrent callers take turns in enqueue.
 */
package com.app.log.writer;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.app.log.LogConfig;

import java.lang.ref.WeakReference;
import java.util.Calendar;

/**
 * 日志辅助类
 * <p/>
 * 提供对日志的写入功能，根据日志级别输出到Log或交给日志线程写入；
 * 日志配置通过反射加载com.a.a.a，加载失败时使用DefaultLogConfig
 */
public class LogWriter {
    /**
     * Zero-length array used only as the monitor that guards calendar, thread and handler in
     * enqueue.
     */
    private final static byte[] lock = new byte[0];
    private static LogWriter instance = null;

    /**
     * Set once in the constructor and never null afterwards; its level decides every branch of
     * log.
     */
    private LogConfig config;

    private HandlerThread thread = null;
    private LogHandler handler = null;
    private Calendar calendar = null;
    private LoggerStub holder = null;

    private boolean enabled = false;
    private WeakReference<Context> contextRef = null;

    private LogWriter() {
        try {

            this.config = (LogConfig) Class.forName("com.a.a.a").newInstance();

        } catch (Exception e) {
            // Any failure, such as the class being absent, lacking an accessible no-arg
            // constructor, or not being a LogConfig, lands here, and the default config leaves
            // logging off.
            this.config = new DefaultLogConfig();
        }
    }

    /**
     * Counts how many trailing frames two stack traces share, comparing from the outermost (last)
     * frame inward until the first mismatch; e.g. a cause with 5 frames whose last 3 equal the
     * last 3 of its 7-frame parent gives 3.
     */
    private static int countCommonFrames(StackTraceElement[] stack, StackTraceElement[] parentStack) {
        int parentIndex = parentStack.length - 1;
        int index = stack.length - 1;
        int count = 0;
        while (0 <= parentIndex && 0 <= index && parentStack[parentIndex].equals(stack[index])) {
            parentIndex--;
            index--;
            count++;
        }

        return count;
    }

    /**
     * 取得单键实例
     *
     * @return 单键实例
     */
    public static synchronized LogWriter getInstance() {
        // Creation happens inside the synchronized method, so concurrent first calls still get one
        // instance.
        if (instance == null) {
            instance = new LogWriter();
        }

        return instance;
    }

    /**
     * 格式化 Log信息对象
     */
    private String formatMessage(String typeName, String tag, Object message) {
        // calendar is refreshed in enqueue, which calls this under the lock, so the timestamp is
        // the enqueue time.
        if (null == calendar)
            calendar = Calendar.getInstance();

        // A Throwable gets a header with its toString followed by its frames and cause chain; any
        // other object is formatted through %s, i.e. its toString.
        if (Throwable.class.isInstance(message)) {
            StringBuilder text = new StringBuilder();
            text.append(String.format("%s [thread-%d] [%s] %s: %s\r\n", formatTime(calendar), Thread.currentThread().getId(), typeName, tag, message.toString()));
            appendThrowable(text, (Throwable) message, null);
            return text.toString();
        } else
            return String.format("%s [thread-%d] [%s] %s: %s\r\n", formatTime(calendar), Thread.currentThread().getId(), typeName, tag, message);
    }

    private static String formatTime(Calendar calendar) {
        if (null == calendar) {
            calendar = Calendar.getInstance();
        }

        // Calendar.MONTH is zero-based, hence the +1; the result reads month-day
        // hour:minute:second:millis, two digits per field and three for milliseconds.
        return String.format("%02d-%02d %02d:%02d:%02d:%03d", (calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND), calendar.get(Calendar.MILLISECOND));
    }

    private void appendThrowable(StringBuilder stringBuilder, Throwable targetThrowable, StackTraceElement[] parentFrame) {

        if (null != targetThrowable) {

            StackTraceElement[] frame = targetThrowable.getStackTrace();

            if (null != frame)
                appendFrames(stringBuilder, frame, parentFrame);

            // Each cause follows a "Caused by:" line and is printed with the enclosing throwable's
            // frames as parent, so their shared tail is collapsed.
            Throwable cause = targetThrowable.getCause();
            if (null != cause) {
                stringBuilder.append("Caused by: ").append(cause).append("\r\n");
                appendThrowable(stringBuilder, cause, frame);
            }
        }
    }

    private void appendFrames(StringBuilder stringBuilder, StackTraceElement[] frames, StackTraceElement[] parentFrame) {
        int commonFrameCount = 0;

        if (null == frames)
            return;

        if (null != parentFrame)
            commonFrameCount = countCommonFrames(frames, parentFrame);

        // Only frames not shared with the parent are printed; in the 5-frame example above, two
        // "at" lines appear.
        for (int i = 0; i < frames.length - commonFrameCount; i++) {
            stringBuilder.append("\tat ");
            stringBuilder.append(frames[i].toString());
            stringBuilder.append("\r\n");
        }

        // The shared tail becomes one summary line, "... 3 more" for that example.
        if (0 < commonFrameCount) {
            stringBuilder.append("\t... ");
            stringBuilder.append(Integer.toString(commonFrameCount));
            stringBuilder.append(" more\n");
        }
    }

    /**
     * 通用日志接口
     *
     * @param level   日志类型 d-Debug i-Info w-Warn e-Error v-Verbose
     * @param tag     模块标签
     * @param message 日志内容
     */
    public void log(char level, String tag, Object message) {

        // Level 0 disables everything, before tag or message are even checked.
        if (0 == this.config.getLevel())
            return;

        // A null tag or message is dropped silently.
        if (null == tag || null == message)
            return;

        boolean isException = Throwable.class.isInstance(message);
        // Log output gets the platform's stack-trace string for a Throwable, while the file path
        // hands the Throwable itself to formatMessage.
        String text = isException ? Log.getStackTraceString((Throwable) message) : message.toString();

        // 日志级别 1-输出到Log 2-写文件 3-两者都做
        boolean toLogAndFile = this.config.getLevel() == 3;
        // Levels 1 and 3 go to Log, 2 and 3 to the file; any other non-zero level produces no
        // output. Unknown level characters are treated as debug.
        boolean toLog = this.config.getLevel() == 1 || toLogAndFile;
        if (toLog) {
            switch (level) {
                case 'i':
                    Log.i(tag, text);
                    break;
                case 'w':
                    Log.w(tag, text);
                    break;
                case 'e':
                    Log.e(tag, text);
                    break;
                case 'd':
                    Log.d(tag, text);
                    break;
                case 'v':
                    Log.v(tag, text);
                    Log.d(tag, text);
                    break;
                default:
                    Log.d(tag, text);
                    break;
            }
        }

        if (toLogAndFile || this.config.getLevel() == 2) {
            switch (level) {
                case 'i':
                    enqueue("Info", tag, message, false);
                    break;
                case 'w':
                    enqueue("Warn", tag, message, false);
                    break;
                case 'e':
                    enqueue("Error", tag, message, false);
                    break;
                case 'd':
                    enqueue("Debug", tag, message, false);
                    break;
                case 'v':
                    enqueue("Verbose", tag, message, false);
                    break;
                default:
                    enqueue("Debug", tag, message, false);
                    break;
            }
        }
    }

    /**
     * log always passes forced as false; the flag only selects which message code is sent to the
     * handler.
     */
    protected void enqueue(String level, String tag, Object message, boolean forced) {
        synchronized (lock) {
            // Resetting the shared Calendar to now stamps the line with the enqueue time; on the
            // first call getInstance already holds the current time.
            if (null == calendar)
                calendar = Calendar.getInstance();
            else
                calendar.setTimeInMillis(System.currentTimeMillis());

            // The thread and handler are created once, on the first message that reaches the file
            // path, and reused afterwards.
            if (null == handler) {
                thread = new HandlerThread("LoggerThread");
                thread.start();

                // getLooper waits until the started thread has its Looper; if it returns null,
                // handler stays null, this message is dropped, and the next call starts another
                // thread.
                if (null != thread.getLooper()) {
                    handler = new LogHandler(thread.getLooper(), config);
                    // Queued before any log line, so the handler receives this empty message
                    // first.
                    handler.sendEmptyMessage(6);
                }
            }

            if (null != handler) {
                Message msg;

                // The text is formatted here, on the caller's thread under the lock, and travels
                // as the Message's obj.
                if (forced) {
                    msg = handler.obtainMessage(3, formatMessage(level, tag, message));
                } else {
                    msg = handler.obtainMessage(1, formatMessage(level, tag, message));
                }
                handler.sendMessage(msg);
            }
        }
    }
}
