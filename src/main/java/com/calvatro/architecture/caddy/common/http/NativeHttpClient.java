/*
 * Sends a POST body to a URL through the JDK's HttpURLConnection and returns the response body as
 * a UTF-8 string. openConnection sets output, input, a JSON content type and one-second timeouts.
 * sendRequest writes the body in chunked mode. doPost then reads the status: 200 returns the body,
 * and any other status becomes an exception carrying the code and whatever body the server sent.
 * testPost and main run one request against a local address.
 */
package com.calvatro.architecture.caddy.common.http;

import com.calvatro.architecture.caddy.common.utils.SystemUtil;
import com.calvatro.architecture.caddy.martin.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
* @Desc 使用原生的 HttpURLConnection 请求 远程接口
*/
public class NativeHttpClient {
    
    public static void main(String[] args) {



        try {
            testPost();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


    }

    public static void testPost() throws UnsupportedEncodingException {
        String namespace = "ds";
        String env = "test";
        String ip = "127.0.0.1";
        String pool = "omq";
        String mac = SystemUtil.getLocalMac();
        long timestamp = System.currentTimeMillis();

        // Builds single-quoted JSON-like text by plain concatenation, with curtime in epoch
        // milliseconds.
        String data = "{'ns':'" + namespace + "',"+
                "'env':'" + env + "'," +
                "'ip':'" + ip + "'," +
                "'pool':'" + pool + "'," +
                "'mac':'" + mac + "'," +
                "'curtime':" + timestamp + "}";
        String encode = null;

        try {
            encode = Base64.encode(data.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String params = "token=" + encode;

        System.out.println("encode:" + encode);
        System.out.println(params);

        // Decodes the token only to print the round trip; new String here uses the platform
        // default charset.
        byte[] decode = Base64.decode(encode);

        System.out.println("decode:" + new String(decode));

        try {
            String url = "http://localhost:8080/basics-product-service/auth/check.do";
            try {
                Object resp = doPost(url,params);
                System.out.println(resp);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }





    public static String doPost(String url, String requestParams) throws Exception {
        InputStream is = null;
        URLConnection conn = null;
        HttpURLConnection httpConn = null;
        try {
            conn = sendRequest(url, requestParams);
            if(conn instanceof HttpURLConnection) {
                httpConn = (HttpURLConnection) conn;
                // If reading the status throws, code stays 500 and the request is handled as
                // failed.
                int code = 500;
                try {
                    code = httpConn.getResponseCode();
                } catch (Exception e) {
                }
                // Any status but 200, including other 2xx codes, takes this path and ends in an
                // IOException of the form "code: body".
                if(code != 200) {
                    StringBuffer sb = new StringBuffer();
                    try {
                        try {
                            is = httpConn.getInputStream();
                        } catch(IOException e) {
                            // An error status throws here; its body is read from the error stream.
                            if(httpConn.getErrorStream() == null) throw e;
                        }
                        int ch;
                        if(is != null) {
                            // Each byte is appended as one char, so the text is not decoded as
                            // UTF-8; bytes from the normal stream come first, then those from the
                            // error stream.
                            while((ch = is.read()) >= 0) {
                                sb.append((char)ch);
                            }
                            is.close();
                        }
                        is = httpConn.getErrorStream();
                        if(is != null) {
                            while((ch = is.read()) >= 0) {
                                sb.append((char)ch);
                            }
                        }
                    }catch(FileNotFoundException e) {
                        throw e;
                    }catch(IOException e) {
                        // The status code is attached to a read failure only when no stream was
                        // opened; otherwise the text read so far is still reported below.
                        if(is == null) {
                            throw new IOException(code + ": " + e, e);
                        }
                    }
                    if(is != null) {
                        is.close();
                    }
                    throw new IOException(code + ": " + sb.toString());
                }
            }
            is = conn.getInputStream();
            int length = 0;
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads 1 KB at a time until read reports the end of the stream.
            while((length = is.read(buffer)) > 0) {
                out.write(buffer,0, length);
            }
            byte[] data = out.toByteArray();
            return new String(data,"UTF-8");
        }catch (IOException e) {
            // Every IOException ends here, including the one built above. For example, a 404 whose
            // body is "nf" gives the message "Read martin data from panny failed 404: nf". The
            // original exception is not passed on as a cause.
            throw new Exception("Read martin data from panny failed " + e.getMessage());
        }finally {
            // Closing and disconnecting are each guarded, so a failure here is only printed and
            // never replaces the returned result or the exception being thrown.
            try {
                if(is != null) {
                    is.close();
                }
            }catch(Throwable e) {
                e.printStackTrace();
            }

            try {
                if(httpConn != null) {
                    httpConn.disconnect();
                }
            }catch(Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private static URLConnection sendRequest(String url,String params) throws IOException{
        URLConnection conn = null;
        URL _url = new URL(url);
        conn = openConnection(_url);// HttpURLConnection
        if(conn instanceof HttpURLConnection) {
            try {
                HttpURLConnection httpConn = (HttpURLConnection) conn;
                // Chunked mode sends the body without first buffering it to compute a length; any
                // failure to set it is ignored and the default behaviour is kept.
                httpConn.setChunkedStreamingMode(8*1024);
            }catch(Throwable e) {
            }
        }
        OutputStream os = null;
        try {
            // Getting the output stream opens the connection; this stream is not closed here, and
            // the response is read later by doPost.
            os = conn.getOutputStream();
            os.write(params.getBytes("UTF-8"));
            os.flush();
        } catch(Exception e) {
            throw e;
        }
        return conn;
    }

    protected static URLConnection openConnection(URL url) throws IOException{
        URLConnection conn = null;

        conn = url.openConnection();
        //允许输出，URLConnection用于HTTP POST请求
        conn.setDoOutput(true);
        //允许通过URLConnection读取
        conn.setDoInput(true);
        conn.setRequestProperty("Content-Type", "application/json");
        //超时时间(毫秒)
        int timeout = 1000;
        // The check lets a non-positive value keep the connection defaults; with 1000 the connect
        // and read limits are each one second.
        if(timeout>0) {
            conn.setReadTimeout(timeout);
            conn.setConnectTimeout(timeout);
        }


        return conn;
    }




}
