/*
 * Downloads a URL into a local file over HttpURLConnection, sending the Authorization header from
 * AppUtils and a fixed Client header, and reports the outcome through an optional IServer. The
 * body is streamed into the file in chunks. Success is signalled only for a 200 status, and any
 * I/O failure shows a toast and calls onError().
 */
package com.valbelix.mqa.utils;

import android.content.Context;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloader {

    private static final int MEGABYTE = 1024 * 1024;

    public static void downloadFile(String fileUrl, File fileToDownload, IServer iServer, Context context){
        try {
            URL url = new URL(fileUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setUseCaches(false);
            urlConnection.setConnectTimeout(30 * 1000);
            urlConnection.setReadTimeout(30 * 1000);
            urlConnection.addRequestProperty("Authorization", AppUtils.getAuthorizationString(context));
            urlConnection.addRequestProperty("Client", "sample-client");
            urlConnection.connect();
            // The status is read before streaming, so a non-200 status that still yields a body
            // writes the file and calls neither callback.
            int status = urlConnection.getResponseCode();
            InputStream inputStream = urlConnection.getInputStream();
            FileOutputStream fos = new FileOutputStream(fileToDownload);
            urlConnection.getContentLength();
            byte[] buffer = new byte[MEGABYTE];
            int bufferLength = 0;
            try {
                // read returns -1 at end of stream, which ends the loop; each pass writes up to 1
                // MB.
                while ((bufferLength = inputStream.read(buffer)) > 0) {
                    fos.write(buffer, 0, bufferLength);
                }
            } finally {
                // These closes run even when read or write throws, before the exception reaches
                // the catch blocks below.
                fos.close();
                inputStream.close();
                urlConnection.disconnect();
            }
            if (status == HttpURLConnection.HTTP_OK) {
                if (iServer != null) {
                    iServer.onSuccess();
                }
            }
        } catch (FileNotFoundException e) {
            // Reached when the target file cannot be opened for writing; each catch below shows
            // the same toast and calls onError().
            Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                if (iServer != null) {
                    iServer.onError();
                }

        } catch (MalformedURLException e) {
            Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                if (iServer != null) {
                    iServer.onError();
                }

        } catch (IOException e) {
            Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                if (iServer != null) {
                    iServer.onError();
                }
        }

    }
}
