/*
 * Shows a single image in a TouchImageView, loaded through Glide with the same drawable as
 * placeholder and error image, under a title taken from fileName, or blank when that extra is
 * missing.
 */
package com.alsania.view.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alsania.R;
import com.alsania.models.TouchImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Shows one image full screen: from a URL when the owner is "Url", from a file path when it is
 * "File".
 */
public class ActivityShowImage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        String filePath = getIntent().getStringExtra("filePath");
        String fileName = getIntent().getStringExtra("fileName");
        String owner = getIntent().getStringExtra("owner");

        TextView textViewTitle = findViewById(R.id.textViewImageTitle);
        TouchImageView imageView = findViewById(R.id.imageViewShow);
        textViewTitle.setText(fileName != null ? fileName : "");
        // Glide loads a File from disk and a String as a URL or other string model; any owner
        // other than "File", null included, takes the String route.
        Object source = "File".equals(owner) ? new File(filePath) : filePath;
        Glide.with(this)
                .load(source)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_no_image)
                        .error(R.drawable.ic_no_image))
                .into(imageView);
    }
}
