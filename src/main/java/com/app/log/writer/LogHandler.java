/*
 * Writes log text to a file on whatever looper thread it is given, driven by message codes: 6
 * opens the file, 1 appends `msg.obj`, and 3 appends then syncs to storage. Code 6 must come
 * before any append, because appends made while `writer` is still null are dropped. Any
 * `IOException` is printed and then swallowed.
 */
package com.app.log.writer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.app.log.LogConfig;
import com.brataro.briverel.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 日志写文件线程的Handler
 * <pre>
 * 6 - 打开日志文件: 应用文件目录/日志标签/进程名.log
 * 1 - 追加一条日志(msg.obj)到文件
 * 3 - 追加一条日志并同步到存储
 * </pre>
 */
class LogHandler extends Handler {
	private final LogConfig config;
	private FileOutputStream writer;

	LogHandler(Looper looper, LogConfig config) {
		super(looper);
		this.config = config;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 6:
				open();
				break;
			case 1:
				append((String) msg.obj, false);
				break;
			case 3:
				append((String) msg.obj, true);
				break;
			}
		} catch (IOException ex) {
			System.out.println(ex.getMessage());
		}
	}

	private void open() throws IOException {
		// The directory is named after the config tag and sits in the app files directory. If
		// `mkdirs` fails, the `FileOutputStream` below throws, and `handleMessage` catches that.
		File dir = new File(BaseApplication.getInstance().getFilesDir(), config.getTag());
		dir.mkdirs();
		String name = processName();
		// 推送等子进程名带":", 文件名中换成"_"
		name = (name == null) ? "app" : name.replace(':', '_');
		// Append mode, so opening again keeps the earlier entries. A process named `com.x:push`
		// ends up writing to `com.x_push.log`.
		writer = new FileOutputStream(new File(dir, name + ".log"), true);
	}

	/** 用ps取本进程名: 输出第二行最后一列 */
	private String processName() {
		ProcessRunner runner = new ProcessRunner(new String[] { "ps", "-p",
				String.valueOf(android.os.Process.myPid()) });
		// Runs `ps` on a separate runner and waits for it to finish. If interrupted, it returns
		// null, and `open` falls back to `app.log`.
		runner.start();
		try {
			runner.join();
		} catch (InterruptedException ex) {
			return null;
		}
		Process process = runner.getProcess();
		return (process == null) ? null : (String) new LastTokenReader().parse(process.getInputStream());
	}

	private void append(String text, boolean flush) throws IOException {
		if (writer == null || text == null)
			return;
		writer.write(text.getBytes("UTF-8"));
		// The sync forces the bytes to storage, and only code 3 asks for it.
		if (flush)
			writer.getFD().sync();
	}
}
