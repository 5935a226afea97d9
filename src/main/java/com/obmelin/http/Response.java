package com.obmelin.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Response Object which represents the HTTP Response received from the server
 */
public class Response {
    private HttpResponse mResponse = null;
    private boolean mStreamConsumed = false;
    private static final String TAG = "Response";

    public Response(HttpResponse res) {
        mResponse = res;
    }

    public HttpResponse getHttpResponse() {
        return mResponse;
    }

    /**
     * @return Response body as an InputStream
     * @throws ResponseException
     *             If anything goes wrong
     */
    public InputStream asStream() throws ResponseException {
        // Returns null once the body has been taken by an earlier call, because the end of this
        // method clears mResponse, and also when the response has no entity.
        if (mResponse == null) return null;

        InputStream is = null;
        HttpEntity entity = mResponse.getEntity();
        if (entity == null) return null;

        try {
            is = entity.getContent();
            // Gzipped?
            Header encoding = entity.getContentEncoding();
            // The stream is unzipped only when the Content-Encoding header says "gzip", in any
            // letter case. With any other encoding, or no header, the raw stream is returned.
            if ((encoding != null)
                    && encoding.getValue().equalsIgnoreCase("gzip")) {
                is = new GZIPInputStream(is);
            }
        } catch (IllegalStateException e) {
            throw new ResponseException(e.getMessage(), e);
        }
        catch (IOException e)
        {
            throw new ResponseException(e.getMessage(), e);
        }
        // The response can only be read once
        mResponse = null;
        // From here on, asStream, asString and the JSON methods of this object return null.
        return is;
    }

    /**
     * @return Servers response as a String
     * @throws ResponseException
     *             If anything goes wrong
     */
    public String asString() throws ResponseException {
        return asString("UTF-8");
    }

    /**
     * @param encoding
     *            Encoding to use
     * @return Servers response as a String
     * @throws ResponseException
     *             If anything goes wrong
     */
    public String asString(String encoding) throws ResponseException {
        InputStream stream = asStream();
        if (stream == null) return null;

        String response = null;
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new InputStreamReader(stream, encoding));
            // Each line, including the last one, gets the platform line separator after it. A body
            // "a\r\nb" comes back as "a" + sep + "b" + sep, because readLine drops \n, \r and
            // \r\n.
            String lineSeparator = System.getProperty("line.separator");

            StringBuffer sb = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line + lineSeparator);
            }
            response = sb.toString();
        } catch (NullPointerException e) {
            throw new ResponseException(e.getMessage(), e);
        } catch (IOException e) {
            throw new ResponseException(e.getMessage(), e);
        } finally {
            if (reader != null) {
                try {
                    // The object is marked consumed only if the reader was created. If the charset
                    // was rejected first, the flag stays false even though asStream has already
                    // cleared the response.
                    setStreamConsumed(true);
                    stream.close();
                    reader.close();
                } catch (IOException e) {
                    throw new ResponseException(e.getMessage(), e);
                }
            }
        }

        return response;
    }

    /**
     * @return Servers response as a Bitmap (image)
     * @throws IOException
     *             If anything goes wrong
     */
    public Bitmap asBitmap() throws IOException {

        // Only an HTTP 200 is decoded. Any other status raises an IOException that carries the
        // code.
        if (mResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
            throw new IOException("Non OK response: "
                    + mResponse.getStatusLine().getStatusCode());

        HttpEntity entity = mResponse.getEntity();
        BufferedInputStream bis = new BufferedInputStream(entity.getContent());
        Bitmap bm = BitmapFactory.decodeStream(bis);
        bis.close();
        return bm;
    }

    /**
     * @return Servers response as a JSONObject object
     * @throws ResponseException
     *             If anything goes wrong
     */
    public JSONObject asJSONObject() throws ResponseException {
        String res = asString();
        JSONObject job = null;
        // A null string means the body was already read or there was none. This returns null
        // rather than throwing.
        if (res == null) return null;
        try {
            job = new JSONObject(res);
        } catch (JSONException e) {
            throw new ResponseException(e.getMessage() + ":" + res, e);
        } catch (RuntimeException e) {
            throw new ResponseException(e.getMessage() + ":" + res, e);
        }

        return job;
    }

    /**
     * @return Servers response as a JSONArray object
     * @throws ResponseException
     *             If anything goes wrong
     */
    public JSONArray asJSONArray() throws ResponseException {
        JSONArray jar = null;
        String res = asString();
        // An empty body, or the literal text "null", gives a null array instead of a parse error.
        if(res != null && !"".equals(res) && !"null".equals(res)){
            try {
                jar = new JSONArray(res);
            } catch (RuntimeException e) {
                throw new ResponseException(e.getMessage() + ":" + res, e);
            } catch (Exception e) {
                throw new ResponseException(e.getMessage() + ":" + res, e);

            }
        }


        return jar;
    }

    private void setStreamConsumed(boolean b) {
        mStreamConsumed = b;
    }

    /**
     * @return Whether the response {@link InputStream} has been consumed
     */
    public boolean isStreamConsumed() {
        return mStreamConsumed;
    }
}
