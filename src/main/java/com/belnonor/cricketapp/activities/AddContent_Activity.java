/*
 * Screen for posting a feed item as plain text, an image from the gallery or a web link with a
 * preview. The radio group sets radiovalue to OTHER, IMAGE or URL, and submit checks the inputs
 * for that type before calling addfeed. An image post uploads the compressed file picked in
 * onActivityResult (finalimage). A link post first runs the Title task, which fetches the page
 * title and og:image, saves a thumbnail file (imagefile) and then calls addfeed itself. Submit is
 * disabled once a post is sent and enabled again when the request fails.
 */
package com.belnonor.cricketapp.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belnonor.cricketapp.R;
import com.belnonor.cricketapp.retrofitapi.RequestsCall;
import com.belnonor.cricketapp.utils.MarshMallowPermissions;
import com.belnonor.cricketapp.utils.Prefs;
import com.belnonor.cricketapp.utils.ScreenShotUtils;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddContent_Activity extends BaseActivity implements View.OnClickListener {

    private TextView addtextTV;
    private EditText addlinkET;
    private Toolbar toolbar;
    private TextView submitTV, uploadlinkTV;
    private ImageView previewIV;
    /**
     * Bitmap written to disk when the write-storage permission result (request code 4) is granted.
     */
    private Bitmap screenshot;
    private TextView uploadimageTV;
    private TextView linkdisplayTV;
    private RadioGroup radioGroup;
    private RadioButton imageRB, textRB, linkRB;
    /**
     * Holds the full-size og:image bitmap that Title downloaded, which is also what gets saved as
     * the thumbnail file.
     */
    private Bitmap bitmap;
    private ImageView previewlinkIV;
    private String value;
    MarshMallowPermissions marshmallowpermissions;
    private TextView toolbar_title;
    /**
     * Post type sent to the server and used by onClick and addfeed to pick a branch; compared
     * ignoring case.
     */
    private String radiovalue;
    /**
     * Page title sent with a link post; it stays at its initial value if the page could not be
     * fetched.
     */
    private String webtitle = "";
    private TextView submit_urlTV;
    private TextView uploadvideoTV;
    String Url;
    private long length;
    /**
     * imagefile is the saved thumbnail path for link posts; finalimage is the compressed gallery
     * image path for image posts.
     */
    String imagefile, finalimage;
    boolean isurlimage;
    /**
     * Raw MediaStore file path of the picked image before compression.
     */
    String imagePath;
    String[] mediaColumns = {MediaStore.Video.Media._ID};

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcontent);
        System.gc();
        initviews();


    }


    /**
     * Binds the views, sets up the toolbar with a back arrow, and wires the listeners that drive
     * the post type and the visibility of submit.
     */
    private void initviews() {
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        imageRB = (RadioButton) findViewById(R.id.imageRB);
        textRB = (RadioButton) findViewById(R.id.textRB);
        linkRB = (RadioButton) findViewById(R.id.linkRB);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        addtextTV = (TextView) findViewById(R.id.addtextTV);
        uploadimageTV = (TextView) findViewById(R.id.uploadimageTV);
        addlinkET = (EditText) findViewById(R.id.addlinkET);
        submitTV = (TextView) findViewById(R.id.submitTV);

        previewIV = (ImageView) findViewById(R.id.previewlinkIV);
        previewlinkIV = (ImageView) findViewById(R.id.previewIV);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText("Post Something");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.mipmap.ic_back));


        uploadimageTV.setOnClickListener(this);

        submitTV.setOnClickListener(this);

        previewIV.setVisibility(View.VISIBLE);
        // Until a radio button is chosen the post is treated as text only.
        radiovalue = "OTHER";
        marshmallowpermissions = new MarshMallowPermissions();
        addlinkET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Any edit of the link field makes submit visible.
            @Override
            public void afterTextChanged(Editable s) {

                submitTV.setVisibility(View.VISIBLE);

            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                // get selected radio button from radioGroup
                int selectedId = radioGroup.getCheckedRadioButtonId();

                // find the radiobutton by returned id
                RadioButton radioButton = (RadioButton) findViewById(selectedId);
                // The button label becomes the post type first and is then overwritten for the
                // image and link buttons. For the text button the label itself stays as
                // radiovalue, and onClick matches it against OTHER, IMAGE or URL ignoring case.
                radiovalue = radioButton.getText().toString();
                if (imageRB.isChecked()) {
                    radiovalue = "IMAGE";
                    previewIV.setVisibility(View.VISIBLE);
                    previewlinkIV.setVisibility(View.GONE);
                    uploadimageTV.setVisibility(View.VISIBLE);
                    // The link field is hidden with INVISIBLE, not GONE, so it keeps its space in
                    // the layout.
                    addlinkET.setVisibility(View.INVISIBLE);

                } else if (linkRB.isChecked()) {
                    radiovalue = "URL";
                    if (previewIV.getVisibility() == View.VISIBLE) {
                        previewIV.setVisibility(View.INVISIBLE);
                    }
                    previewlinkIV.setVisibility(View.VISIBLE);
                    addlinkET.setVisibility(View.VISIBLE);
                    uploadimageTV.setVisibility(View.INVISIBLE);
                } else if (textRB.isChecked()) {

                    previewIV.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * The toolbar home arrow behaves like the back key; every item is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;

        }
        return true;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.submitTV:
                // Text post: only a caption is required.
                if (radiovalue.equalsIgnoreCase("OTHER")) {
                    previewIV.setVisibility(View.VISIBLE);
                    if (addtextTV.getText().toString().length() > 0) {
                        addfeed();

                        // Disabled right after sending so a second tap cannot post twice; each
                        // failure callback enables it again.
                        submitTV.setEnabled(false);
                    } else {
                        Toast.makeText(AddContent_Activity.this, "Add Caption", Toast.LENGTH_SHORT).show();
                    }


                } else if (radiovalue.equalsIgnoreCase("IMAGE")) {
                    if (addtextTV.getText().toString().length() > 0) {
                        // previewIV only gets a drawable once Picasso has loaded the picked file,
                        // so this check stands for "an image was chosen and compressed".
                        if (previewIV.getDrawable() != null) {
                            addfeed();
                            submitTV.setEnabled(false);
                        } else {
                            Toast.makeText(AddContent_Activity.this, "Please Upload Image", Toast.LENGTH_SHORT).show();

                        }

                    } else {
                        Toast.makeText(AddContent_Activity.this, "Add Caption", Toast.LENGTH_SHORT).show();

                    }

                } else if (radiovalue.equalsIgnoreCase("URL")) {
                    if (addtextTV.getText().toString().length() > 0) {
                        // With a caption but an empty link, the tap does nothing and shows no
                        // message.
                        if (addlinkET.getText().toString().length() > 0) {
                            Url = addlinkET.getText().toString();
                            if (Url.contains("https://") || Url.contains("http://")) {
                                Url = addlinkET.getText().toString();
                                Title title = new Title();
                                title.execute();
                            } else {
                                Url = "http://" + addlinkET.getText().toString();
                                Title title = new Title();
                                title.execute();
                            }

                            // Title runs asynchronously and posts the link once its preview file
                            // is saved.

                        }

                    } else {
                        Toast.makeText(AddContent_Activity.this, "Please Add Caption", Toast.LENGTH_SHORT).show();


                    }
                }


                break;

            case R.id.uploadimageTV:
                // The gallery opens only when the storage check passes; otherwise the result
                // arrives in onRequestPermissionsResult with request code 2.
                if (marshmallowpermissions.isCheckExternalStogargePermission(AddContent_Activity.this)) {
                    // Request code 0 is the one onActivityResult waits for.
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 0);
                    submitTV.setVisibility(View.VISIBLE);

                }
                break;

        }
    }


    /**
     * Background task that reads the linked page and prepares its preview image. It shares Url,
     * webtitle, bitmap and imagefile with the activity and ends by posting the link.
     */
    private class Title extends AsyncTask<Void, Void, Void> {
        String title;
        String imageUrl;
        Bitmap map;
        ProgressDialog mProgressDialog;

        @Override
        protected Void doInBackground(Void... params)  {

            try {
                // Blocking network fetch, which is why it runs in doInBackground and not on the UI
                // thread.
                Document doc = Jsoup.connect(Url).get();

                title = doc.title();
                if (title != null) {
                    webtitle = title;
                } else {
                    webtitle = "Cricket App";
                }
                // When the page has no og:image tag, imageUrl cannot form a valid URL, so new URL
                // throws a MalformedURLException. That is an IOException, so it is caught and map
                // stays null.
                Elements metaElem = doc.select("meta[property=og:image]");
                if (metaElem != null) {
                    imageUrl = metaElem.attr("content");
                }


                URL imageurl = new URL(imageUrl);
                InputStream in = imageurl.openStream();
                if (in != null) {
                    // decodeStream returns null for data it cannot decode, which also leads to the
                    // logo fallback.
                    map = BitmapFactory.decodeStream(in);
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Shown on the UI thread before the fetch starts and dismissed in onPostExecute.
            mProgressDialog = new ProgressDialog(AddContent_Activity.this);
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();

        }

        @Override
        protected void onPostExecute(Void result) {

            // With no usable og:image, the app logo is shown and saved as the thumbnail, so a link
            // post always has a file to upload.
            if (map == null) {
                previewlinkIV.setVisibility(View.VISIBLE);
                previewlinkIV.setImageResource(R.mipmap.ic_logo);
                File file = ScreenShotUtils.store(BitmapFactory.decodeResource(AddContent_Activity.this.getResources(), R.mipmap.ic_logo), "screenshot.png", ScreenShotUtils.getMainDirectoryName(AddContent_Activity.this));
                imagefile = file.getAbsolutePath();
            } else {
                bitmap = map;
                // Only the preview is scaled to 200 by 200; the full bitmap is saved to disk.
                previewlinkIV.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 200, 200, false));
                File dir = ScreenShotUtils.getMainDirectoryName(AddContent_Activity.this);
                // Each link post overwrites the same "screenshot.png" in the ScreenShotUtils
                // directory.
                File file = ScreenShotUtils.store(bitmap, "screenshot.png", dir);
                imagefile = file.getAbsolutePath();
            }
            mProgressDialog.dismiss();
            // The post is sent straight after the preview is saved, with no second tap on submit.
            addfeed();
            submitTV.setEnabled(false);
        }
    }


    /**
     * Request code 2 (read storage) opens the gallery when granted and asks again when refused.
     * Request code 4 (write storage) saves the screenshot bitmap and records its path in
     * imagefile.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 0);
                } else {
                    marshmallowpermissions.isCheckExternalStogargePermission(AddContent_Activity.this);
                }
                break;

            case 4:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    File mainDirectory = ScreenShotUtils.getMainDirectoryName(AddContent_Activity.this);
                    File file = ScreenShotUtils.store(screenshot, "screenshot.png", mainDirectory);
                    imagefile = file.getAbsolutePath();

                } else {
                    marshmallowpermissions.isCheckWriteExternalStogargePermission(AddContent_Activity.this);
                }
                break;

        }

    }


    /**
     * Handles the gallery pick: the content Uri is resolved to a file path through the MediaStore
     * DATA column, compressed by ImageCompressor, and the compressed file is loaded into
     * previewIV.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {
            if (data != null) {
                try {
                    Uri selectedImage = data.getData();
                    String[] filePath = {MediaStore.Images.Media.DATA};
                    Cursor c = AddContent_Activity.this.getContentResolver().query(selectedImage, filePath, null, null, null);
                    // A null cursor leaves the previous selection in place and shows no message.
                    if (c != null) {
                        c.moveToFirst();
                        int columnIndex = c.getColumnIndex(filePath[0]);
                        imagePath = c.getString(columnIndex);
                        c.close();
                        ImageCompressor compressor = new ImageCompressor();
                        String filePathde = compressor.compressImage(AddContent_Activity.this, imagePath);
                        File selected_image = new File(filePathde);
                        // addfeed uploads this compressed copy, not the original file at
                        // imagePath.
                        finalimage = selected_image.getAbsolutePath();
                        Picasso.with(AddContent_Activity.this).load(new File(finalimage)).into(previewIV);
                    }
                } catch (Exception e) {
                    Toast.makeText(AddContent_Activity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                }


            }
        }
    }


    /**
     * Builds one multipart request for the current post type. Every type sends device_id from
     * Prefs, the post type and the caption. URL posts add the link, the page title and a
     * "thumbnail" file part, and IMAGE posts add a "data" file part. A 200 response opens
     * HomeActivity.
     */
    private void addfeed() {
        if (radiovalue.equalsIgnoreCase("URL")) {
            // Relies on imagefile having been set by Title.onPostExecute before this runs.
            File file = new File(imagefile);
            RequestBody mdeviceId = RequestBody.create(MediaType.parse("text/plain"), Prefs.getString("device_id", ""));
            RequestBody mpostType = RequestBody.create(MediaType.parse("text/plain"), radiovalue);
            RequestBody mtext = RequestBody.create(MediaType.parse("text/plain"), addtextTV.getText().toString());
            RequestBody mlinkurl = RequestBody.create(MediaType.parse("text/plain"), addlinkET.getText().toString());
            RequestBody mlinkTitle = RequestBody.create(MediaType.parse("text/plain"), webtitle);
            // This local variable hides the imagefile field for the rest of the branch.
            RequestBody imagefile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part thumbnail = MultipartBody.Part.createFormData("thumbnail", file.getName(), imagefile);
            RequestsCall requestsCall = new RequestsCall();

            final Call<JsonObject> call = requestsCall.addfeed(mdeviceId, mpostType, mtext, mlinkurl,thumbnail, mlinkTitle );
            call.enqueue(new Callback<JsonObject>() {
                // A saved post leads back to HomeActivity; an error code is handled as a failure.
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.code() == 200) {
                        Intent intent = new Intent(AddContent_Activity.this, HomeActivity.class);
                        startActivity(intent);
                    } else {
                        // Called with a null Throwable, so onFailure must not use its throwable
                        // argument.
                        onFailure(call, null);
                    }
                }

                // On failure the user is told and submit is enabled again for a retry.
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(AddContent_Activity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    submitTV.setEnabled(true);
                }
            });

        } else if (radiovalue.equalsIgnoreCase("IMAGE")) {

            // Relies on finalimage having been set by onActivityResult.
            File file = new File(finalimage);

            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part imagefile = MultipartBody.Part.createFormData("data", file.getName(), requestBody);
            RequestBody mdeviceId = RequestBody.create(MediaType.parse("text/plain"), Prefs.getString("device_id", ""));
            RequestBody mpostType = RequestBody.create(MediaType.parse("text/plain"), radiovalue);
            RequestBody mtext = RequestBody.create(MediaType.parse("text/plain"), addtextTV.getText().toString());
            RequestsCall requestsCall = new RequestsCall();

            final Call<JsonObject> call = requestsCall.addfeed(mdeviceId, mpostType, mtext, imagefile);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.code() == 200) {
                        Intent intent = new Intent(AddContent_Activity.this, HomeActivity.class);
                        startActivity(intent);
                    } else {
                        onFailure(call, null);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(AddContent_Activity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    submitTV.setEnabled(true);
                }
            });


        } else if (radiovalue.equalsIgnoreCase("OTHER")) {

            // A text post sends only the three text parts, with no file.
            RequestBody mdeviceId = RequestBody.create(MediaType.parse("text/plain"), Prefs.getString("device_id", ""));
            RequestBody mpostType = RequestBody.create(MediaType.parse("text/plain"), radiovalue);
            RequestBody mtext = RequestBody.create(MediaType.parse("text/plain"), addtextTV.getText().toString());



            RequestsCall requestsCall = new RequestsCall();

            final Call<JsonObject> call = requestsCall.addfeed(mdeviceId, mpostType, mtext);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.code() == 200) {
                        Intent intent = new Intent(AddContent_Activity.this, HomeActivity.class);
                        startActivity(intent);
                    } else {
                        onFailure(call, null);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(AddContent_Activity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    submitTV.setEnabled(true);
                }
            });


        }
    }


}
