// Stand-in for the ffmpeg-kit library (not served): runs Debian's ffmpeg/ffprobe binaries.
package com.arthenica.ffmpegkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** One run of a binary: its arguments, logs, state and return code. */
public abstract class AbstractSession {
    static final Set<Process> RUNNING = ConcurrentHashMap.newKeySet();
    private static final Pattern STAT = Pattern.compile("(frame|fps|q|size|time|bitrate|speed)=\\s*(\\S+)");

    private final String[] arguments;
    private final StringBuilder logs = new StringBuilder();
    private volatile SessionState state = SessionState.CREATED;
    private volatile ReturnCode returnCode;
    private volatile String failStackTrace;
    private volatile boolean cancelled;

    AbstractSession(String command) {
        this.arguments = FFmpegKitConfig.parseArguments(command);
    }

    /**
     * Runs the binary as a child process and blocks until it exits, unlike ffmpeg-kit, which runs
     * FFmpeg inside the app through its native library.
     */
    void run(String binary, LogCallback logCallback, StatisticsCallback statisticsCallback) {
        state = SessionState.RUNNING;
        List<String> cmd = new ArrayList<>();
        cmd.add(binary);
        for (String a : arguments) cmd.add(a);
        ProcessBuilder builder = new ProcessBuilder(cmd).redirectErrorStream(true);
        File fontConfig = FFmpegKitConfig.fontConfigFile;
        if (fontConfig != null) builder.environment().put("FONTCONFIG_FILE", fontConfig.getPath());
        Process process = null;
        try {
            process = builder.start();
            RUNNING.add(process);
            process.getOutputStream().close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                synchronized (logs) {
                    logs.append(line).append('\n');
                }
                if (logCallback != null) logCallback.apply(new Log(line));
                // Statistics here are parsed from FFmpeg's printed progress lines, unlike
                // ffmpeg-kit, whose native code delivers them.
                if (statisticsCallback != null && line.contains("time=")) {
                    Statistics statistics = new Statistics();
                    Matcher m = STAT.matcher(line);
                    while (m.find()) statistics.put(m.group(1), m.group(2));
                    statisticsCallback.apply(statistics);
                }
            }
            int code = process.waitFor();
            returnCode = new ReturnCode(cancelled ? ReturnCode.CANCEL : code);
            state = SessionState.COMPLETED;
        } catch (Exception e) {
            if (cancelled) {
                returnCode = new ReturnCode(ReturnCode.CANCEL);
                state = SessionState.COMPLETED;
                return;
            }
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            failStackTrace = sw.toString();
            state = SessionState.FAILED;
        } finally {
            if (process != null) RUNNING.remove(process);
        }
    }

    void cancel() {
        cancelled = true;
    }

    public SessionState getState() {
        return state;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public String getFailStackTrace() {
        return failStackTrace;
    }

    public String getAllLogsAsString() {
        synchronized (logs) {
            return logs.toString();
        }
    }

    public String getOutput() {
        return getAllLogsAsString();
    }
}
