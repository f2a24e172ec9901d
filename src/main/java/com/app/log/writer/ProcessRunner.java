/*
 * Runs an external command on its own thread: run starts the process, keeps its Process and waits
 * for it to exit, storing the exit code. A start or wait failure is only printed, leaving exitCode
 * null.
 */
package com.app.log.writer;

/**
 * 启动进程辅助类
 * <p/>
 * 本类作为线程类，提供启动进程功能
 *
 */
class ProcessRunner extends Thread {
    private String[] command;
    private Process process;
    private Integer exitCode;

    /**
     * 构造函数
     *
     * @param command 要执行的命令及参数
     */
    public ProcessRunner(String[] command) {
        this.command = command;
    }

    public Integer getExitCode() {
        return this.exitCode;
    }

    public Process getProcess() {
        return this.process;
    }

    @Override
    public void run() {
        try {
            this.process = new ProcessBuilder(command).start();
            // A caller should join this thread before reading getExitCode; until then it may be
            // null.
            this.exitCode = Integer.valueOf(this.process.waitFor());
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }
}
