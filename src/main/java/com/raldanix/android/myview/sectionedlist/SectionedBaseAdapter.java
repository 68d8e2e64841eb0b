/*
 * Maps flat list positions onto a section and a row by walking the sections in order. Each section
 * takes one header slot plus getCountForSection slots. Subclasses supply the per-section data and
 * views, and each BaseAdapter override here translates the flat position first. Headers report a
 * null item, an id of -1 and their own view type, and they are not clickable.
 */
package com.raldanix.android.myview.sectionedlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Flattens sections into one list: each section is its header row followed by its item rows.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {
    private static final int ITEM = 0, HEADER = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        int count = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            // The +1 counts the header row: sections of sizes 2 and 3 give 7 positions.
            count += getCountForSection(s) + 1;
        }
        return count;
    }

    /**
     * Section of a list position.
     */
    public int getSectionForPosition(int position) {
        int start = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            int end = start + getCountForSection(s) + 1;
            // end is one past the section's last row. With sizes 2 and 3, position 4 fails the
            // first check (end 3), then passes with end 7 and returns section 1.
            if (position < end) return s;
            start = end;
        }
        // Positions past the end fall back to section 0.
        return 0;
    }

    /**
     * Index of a list position within its section; -1 for the section header.
     */
    public int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            int end = start + getCountForSection(s) + 1;
            // Subtracts the header slot. With sizes 2 and 3, position 3 gives 3 - 3 - 1 = -1 (the
            // header), and position 4 gives 0.
            if (position < end) return position - start - 1;
            start = end;
        }
        // Positions past the end give row 0, not -1, so they are not treated as headers.
        return 0;
    }

    public boolean isSectionHeader(int position) {
        return getPositionInSectionForPosition(position) == -1;
    }

    @Override
    public Object getItem(int position) {
        return isSectionHeader(position) ? null
                : getItem(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return isSectionHeader(position) ? -1
                : getItemId(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        if (isSectionHeader(position)) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, getPositionInSectionForPosition(position), convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? HEADER : ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isSectionHeader(position);
    }
}
