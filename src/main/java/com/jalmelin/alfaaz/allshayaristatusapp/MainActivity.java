/*
 * Builds the start screen. onCreate turns each URL of the images string array into a Data entry
 * and shows the entries in a GridView whose cells load their picture with Picasso. A tap starts
 * ImageViewActivity with the whole list, the tapped position and that entry's URL as extras, and a
 * separate button starts DevelopersActivity. The list is filled once per onCreate and is shared by
 * the grid adapter and the click listener.
 */
package com.jalmelin.alfaaz.allshayaristatusapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalmelin.alfaaz.allshayaristatusapp.Model.Data;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The app's start: the status images of the data list as a grid. A tap opens the picture in
 * ImageViewActivity; the Developers button opens DevelopersActivity.
 */
public class MainActivity extends AppCompatActivity {

    // The app's store page is this prefix plus the package name.
    static String AppUrl = "https://play.google.com/store/apps/details?id=";

    ArrayList<Data> mdata = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        for (String url : getResources().getStringArray(R.array.images)) {
            mdata.add(new Data(url));
        }

        GridView grid = findViewById(R.id.grid);
        grid.setAdapter(new ArrayAdapter<Data>(this, R.layout.item_view_pager, mdata) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused instead of inflating a new one, and each call still
                // starts a load for the current position.
                View view = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.item_view_pager, parent, false);
                Picasso.get().load(getItem(position).getImageUrl()).into((ImageView) view.findViewById(R.id.imageView));
                return view;
            }
        });
        // The keys mdata, position and imageUrl must match the ones the receiving activity reads;
        // Data being Parcelable lets the list go in as a parcelable array list.
        grid.setOnItemClickListener((parent, view, position, id) -> startActivity(
                new Intent(this, ImageViewActivity.class)
                        .putParcelableArrayListExtra("mdata", mdata)
                        .putExtra("position", position)
                        .putExtra("imageUrl", mdata.get(position).getImageUrl())));

        findViewById(R.id.developers).setOnClickListener(
                view -> startActivity(new Intent(this, DevelopersActivity.class)));
    }
}
