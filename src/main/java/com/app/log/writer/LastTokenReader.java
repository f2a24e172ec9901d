/*
 * Extracts one token from a text stream: it reads line by line, skips the first line, and returns
 * whatever follows the last space on the second line. Whenever the stream is non-null, the reader
 * and the stream are closed before returning, on early return and on error alike; read failures
 * are only printed, and the result is then null.
 */
package com.app.log.writer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 文本解析器
 * <p/>
 * 用来获取文本第二行中最后一个空格之后的内容. 处理InputStream消息
 *
 */
class LastTokenReader implements StreamParser {
    /**
     * 解析数据流
     * <p>
     * 用来获取文本第二行中最后一个空格之后的内容，读取结束后关闭数据流
     *
     * @param stream 待处理的InputStream
     */
    @Override
    public Object parse(InputStream stream) {
        String lastToken = null;
        if (stream != null) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(stream));
                String line;
                int lineIndex = 0;
                while ((line = reader.readLine()) != null) {
                    switch (lineIndex) {
                        case 1: {
                            int index = line.lastIndexOf(" ");
                            // For a second line "a b c" the last space precedes "c", which is
                            // returned; a line without spaces yields null, and one ending in a
                            // space yields an empty string.
                            lastToken = (index < 0) ? null : line.substring(index + 1);
                            // Returning here still runs the finally block, so both streams get
                            // closed.
                            return lastToken;
                        }
                    }

                    lineIndex++;
                }
            } catch (Exception ex) {
                System.out.println(ex.getMessage());
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ex) {
                        System.out.println(ex.getMessage());
                    }

                }

                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ex) {
                        System.out.println(ex.getMessage());
                    }
                }
            }
        }
        // Reached with lastToken still null when the stream is null, has fewer than two lines, or
        // reading threw.
        return lastToken;
    }
}
