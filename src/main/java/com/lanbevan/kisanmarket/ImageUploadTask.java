/*
 * Uploads one image file for a product as a multipart POST in the background, then reports the
 * server's verdict to an ApiCallback on the UI thread. onPreExecute shows a spinner.
 * doInBackground runs loadAndUpload, which derives the file name and calls uploadBitmap.
 * onPostExecute hands off to onUploadFinished, which picks onSuccess or onError from the error
 * field and closes the spinner. The error field is the only state passed from the background step
 * to the result step.
 */
package com.lanbevan.kisanmarket;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.lanbevan.kisanmarket.alerts.Constants;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class ImageUploadTask extends AsyncTask<Void, Void, Void> {

    private ProgressDialog progressDialog;
    String filePath = "";
    String fileName = "";
    int productId = 0;
    Context context;
    ApiCallback listener;
    /** Why the upload failed; null while it has not. */
    String error;

    public ImageUploadTask(int productId, String filePath, Context context, ApiCallback listener) {
        this.productId = productId;
        this.filePath = filePath;
        this.context = context;
        this.listener = listener;
    }

    protected Void loadAndUpload(Void... unused) {
        // With a null or empty path nothing is sent and error stays null, so the callback later
        // receives onSuccess.
        if (filePath != null && !filePath.isEmpty()) {
            // Keeps what follows the last slash, so "/sdcard/DCIM/a.jpg" gives "a.jpg"; with no
            // slash, lastIndexOf returns -1 and the whole path is kept.
            fileName = filePath.substring(filePath.lastIndexOf("/")+1, filePath.length());
            // A file that cannot be decoded yields null; the failure this causes inside
            // uploadBitmap is caught there and turned into the generic failure message.
            Bitmap bm = BitmapFactory.decodeFile(filePath);
            try {
                uploadBitmap(bm);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    public void uploadBitmap(Bitmap bitmap) {
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

            byte[] byte_arr = stream.toByteArray();

            HttpParams httpParams = new BasicHttpParams();
            // Only the connect step is bounded, at 5000 ms.
            HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
            DefaultHttpClient client = new DefaultHttpClient(httpParams);

            // The user id comes from the saved preferences and the file name is URL-encoded, so
            // spaces or ampersands in it cannot split the query string.
            String requestURL = Constants.apiUrl + "File/Upload?userId=" + com.lanbevan.kisanmarket.alerts.Prefs.getLong(context, "userId") + "&fileName=" + URLEncoder.encode(fileName, "UTF-8") + "&productId=" + productId;

            HttpPost httppost = new HttpPost(requestURL);

            File file = new File(filePath);
            FileBody fb = new FileBody(file);
            MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            // The file is read from disk again and sent as the single part named "stream".
            reqEntity.addPart("stream", fb);

            httppost.setEntity(reqEntity);
            HttpResponse response = client.execute(httppost);

            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

            StringBuilder builder = new StringBuilder();
            for (String line = null; (line = reader.readLine()) != null; ) {
                builder.append(line);
            }
            reader.close();
            client.getConnectionManager().shutdown();
            JSONObject reply = new JSONObject(builder.toString());
            // The reply must be JSON with a boolean "status". False stores the server's message,
            // while a missing key or a non-JSON body throws and lands in the catch below.
            if (!reply.getBoolean("status"))
                error = reply.getString("message");
        } catch (Exception ex) {
            ex.printStackTrace();
            error = context.getResources().getString(R.string.registraion_failed_alert);
        }
    }

    protected void onUploadFinished(Void result) {
        super.onPostExecute(result);
        // A null error means the request completed with a true status, or was never attempted.
        if (error == null)
            listener.onSuccess("Success");
        else
            listener.onError(error);
        // The dialog is created in onPreExecute, so this relies on the task having been started
        // with execute().
        progressDialog.dismiss();
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadAndUpload(params);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(context.getResources().getString(R.string.alert_text));
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(Void result) {
        onUploadFinished(result);
    }
}
