/*
 * Builds and sends a multipart/form-data POST request, streaming each part into the connection as
 * soon as it is added. The constructor opens the connection and its output stream. The add methods
 * append parts in call order. finish writes the closing boundary, reads the reply and returns it.
 * Nothing can be added after finish, because it closes the writer. Text goes through mWriter and
 * file bytes through mOutputStream, so each method flushes the writer around its writes.
 */
package com.privovio.mobilebackend.generalTools;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class MultipartUtility {
    /**
     * Boundary between parts, built from the current time, so two utilities created in the same
     * millisecond share one.
     */
    private final String mBoundary;
    private HttpURLConnection mHttpConn;
    private static final String LINE_FEED = "\r\n";
    private String mCharset;
    private OutputStream mOutputStream;
    /**
     * PrintWriter's autoflush only acts on println, printf and format, so the methods that use
     * append flush explicitly.
     */
    private PrintWriter mWriter;

    /**
     * This constructor initializes a new HTTP POST request with content type is set to multipart/form-data
     * @param fullPath
     * @param charset
     * @throws IOException
     */
    public MultipartUtility(String fullPath, String charset) throws IOException {
        this.mCharset = charset;
        mBoundary = "===" + System.currentTimeMillis() + "===";

        URL url = new URL(fullPath);
        // Firebase Performance wraps the connection so the request is recorded, and the wrapped
        // object is still used as an HttpURLConnection.
        mHttpConn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        mHttpConn.setUseCaches(false);
        mHttpConn.setDoOutput(true);    // 表示要求通訊至server
        mHttpConn.setDoInput(true);     // 表示server要回應
        mHttpConn.setRequestProperty("Content-Type",
                "multipart/form-data; boundary=" + mBoundary);
        mHttpConn.setRequestProperty("User-Agent", "CodeJava Agent");

        // Opening the output stream starts the request, so request properties can no longer be
        // changed after this point.
        mOutputStream = mHttpConn.getOutputStream();
        mWriter = new PrintWriter(new OutputStreamWriter(mOutputStream, charset), true);
    }

    public void addHeaderField(String name, String value) {
        // Writes a plain "name: value" line into the body at the current position; it does not set
        // an HTTP request header.
        mWriter.append(String.format("%s: %s", name, value)).append(LINE_FEED);
        mWriter.flush();
    }

    /**
     * Adds a form field to the request
     *
     * @param name  field name
     * @param value field value
     */
    public void addFormField(String name, String value) {
        mWriter.append(String.format("--%s%s", mBoundary, LINE_FEED));
        mWriter.append(String.format("Content-Disposition: form-data; name=\"%s\"%s", name, LINE_FEED));
        mWriter.append(String.format("Content-Type: text/plain; charset=%s%s", mCharset, LINE_FEED));
        mWriter.append(LINE_FEED);
        mWriter.append(value).append(LINE_FEED);
        mWriter.flush();
    }

    /**
     * Adds a form field to the request without line feed at the end
     *
     * @param name  field name
     * @param value field value
     */
    public void addFormFieldWithoutLineFeed(String name, String value) {
        mWriter.append(String.format("--%s%s", mBoundary, LINE_FEED));
        mWriter.append(String.format("Content-Disposition: form-data; name=\"%s\"%s", name, LINE_FEED));
        mWriter.append(String.format("Content-Type: text/plain; charset=%s%s", mCharset, LINE_FEED));
        mWriter.append(LINE_FEED);
        // No CRLF follows the value; the next part's delimiter line or the leading CRLF in finish
        // ends it.
        mWriter.append(value);
        mWriter.flush();
    }

    /**
     * Adds a upload file section to the request
     *
     * @throws IOException
     */
    public void addFilePart(String fieldName, File uploadFile)
            throws IOException {
        String fileName = uploadFile.getName();
        mWriter.append(String.format("--%s%s", mBoundary, LINE_FEED));
        mWriter.append(String.format("Content-Disposition: form-data; name=\"%s\"; filename=\"%s\"%s", fieldName, fileName, LINE_FEED));
        // The MIME type is guessed from the file name's extension.
        mWriter.append(String.format("Content-Type: %s%s", URLConnection.guessContentTypeFromName(fileName), LINE_FEED));
        mWriter.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
        mWriter.append(LINE_FEED);
        // Queued text must be flushed before raw bytes go to mOutputStream, or the part headers
        // would arrive after the file content.
        mWriter.flush();

        FileInputStream inputStream = new FileInputStream(uploadFile);
        byte[] buffer = new byte[4096];
        int bytesRead = -1;
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            // File bytes bypass the writer, so no charset conversion touches them.
            mOutputStream.write(buffer, 0, bytesRead);
        }
        mOutputStream.flush();
        inputStream.close();

        mWriter.append(LINE_FEED);
        mWriter.flush();
    }

    /**
     * Finishes the request and returns response from the server.
     */
    public String finish() throws IOException {
        mWriter.append(LINE_FEED).flush();
        mWriter.append(String.format("--%s--%s", mBoundary, LINE_FEED));
        // Closing the writer also closes the connection's output stream, which ends the request
        // body.
        mWriter.close();

        // checks server's status code first
        int status = mHttpConn.getResponseCode();
        // Only status 200 counts as success; any other status, including other 2xx codes, throws
        // IOException.
        if (status == HttpURLConnection.HTTP_OK) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    mHttpConn.getInputStream()));
            String line;
            StringBuilder response = new StringBuilder();
            // readLine drops line breaks, and the reader uses the platform default charset, so a
            // multi-line reply comes back joined into one line.
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
            reader.close();
            mHttpConn.disconnect();

            return response.toString();
        } else {
            throw new IOException("Server returned non-OK status: " + status);
        }
    }
}
