/*
 * Builds the pages of the video pager, at most three, one of which carries the current sub
 * category item. The constructor snapshots the activity's item count. createPage picks the content
 * page from the position label and keeps it in fragments, where getCachedFragment reads it for
 * PageChangeListener.
 */
package com.galmebex.news.content_video;

import android.os.Parcelable;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.AppFragmentPagerAdapter;

import com.google.gson.Gson;
import com.galmebex.news.api.model.ChannelOtherVideoMoreData;

import java.util.ArrayList;
import java.util.Objects;

public final class VideoPagerAdapter extends AppFragmentPagerAdapter {

    /**
     * Set once in the constructor. It is 0 when the activity or its item list is null, and later
     * list changes do not update it.
     */
    public int pageCount = 0;

    /**
     * Only key 0 is ever used.
     */
    public final SparseArray fragments;

    // "first", "last" or another value for a middle item
    public final String position;

    public final ChannelOtherVideoMoreData.Category.Item.SubCategoryItem subCategoryItem;

    public VideoPagerAdapter(FragmentManager fragmentManager, ContentVideoActivity contentVideoActivity, ChannelOtherVideoMoreData.Category.Item.SubCategoryItem subCategoryItem, String position) {
        super(fragmentManager);
        this.subCategoryItem = subCategoryItem;
        this.fragments = new SparseArray();
        this.position = position;
        Objects.toString(subCategoryItem);
        if (contentVideoActivity != null) {
            ArrayList items = contentVideoActivity.items;
            this.pageCount = items != null ? items.size() : 0;
        }
    }

    @Override
    public final int pageCount() {
        int count = this.pageCount;
        // Caps the count at three, so 5 items give 3 pages and 2 items give 2.
        return count >= 3 ? 3 : count;
    }

    /**
     * Key 0 holds the last content page built by createPage, or null before one is built.
     */
    public final ContentVideoPageFragment getCachedFragment() {
        SparseArray sparseArray = this.fragments;
        if (sparseArray.get(0) != null) {
            return (ContentVideoPageFragment) sparseArray.get(0);
        }
        return null;
    }

    /**
     * position must not be null, or equals throws. "first" puts the content page at 0. "last" puts
     * it at 2 with pageCount 5, but at 1 with pageCount 2. Any other label uses 1.
     */
    @Override
    public final Fragment createPage(int index) {
        String position = this.position;
        int contentIndex = 0;
        if (position.equals("first")) {
            contentIndex = 0;
        } else if (position.equals("last")) {
            int count = this.pageCount;
            contentIndex = 2;
            if (count == 2) {
                contentIndex = 1;
            }
        } else {
            contentIndex = 1;
        }
        if (index == contentIndex) {
            // The content page gets the sub category item as Gson JSON in mode 0 and replaces any
            // earlier entry at key 0. Every other page is mode 1 with no data.
            ContentVideoPageFragment newInstance = ContentVideoPageFragment.newInstance(0, index, new Gson().toJson(this.subCategoryItem));
            this.fragments.put(0, newInstance);
            return newInstance;
        }
        return ContentVideoPageFragment.newInstance(1, index, null);
    }

    @Override
    public final Parcelable keptState() {
        return null;
    }
}
