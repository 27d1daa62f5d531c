/*
 * Stand-in for SimpleSearchView (com.ferfalk.simplesearchview), which can't be had here
 * in a form that runs on the JVM. Written from aTouch's own calls (MainActivity.setSearch,
 * isSearchOpen, tryCloseSearch and the screens' OnQueryTextListener); it carries only
 * those members. A plain search bar: an EditText in a FrameLayout, hidden until opened.
 *
 * No onActivityResult(int, int, Intent) returning boolean: the app is compiled against
 * Robolectric's android-all, whose View already has a (hidden) void onActivityResult with
 * those parameters, so javac rejects a boolean one. This stand-in starts no voice search,
 * so it has no result to take.
 */
package com.ferfalk.simplesearchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SimpleSearchView extends FrameLayout {

    private final EditText editText;
    private OnQueryTextListener queryTextListener;
    private SearchViewListener searchViewListener;
    private boolean searchOpen;

    public SimpleSearchView(Context context) {
        this(context, null);
    }

    public SimpleSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (queryTextListener != null) {
                    queryTextListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                submitQuery();
                return true;
            }
        });
        setVisibility(GONE);
    }

    /** Opens the search bar when the item is clicked. */
    public void setMenuItem(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                showSearch();
                return true;
            }
        });
    }

    public void showSearch() {
        setVisibility(VISIBLE);
        searchOpen = true;
        editText.requestFocus();
        InputMethodManager imm = inputMethodManager();
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
        if (searchViewListener != null) {
            searchViewListener.onSearchViewShown();
            // Both shown callbacks fire at once here, since no animation runs; SimpleSearchView
            // itself calls onSearchViewShownAnimation when its reveal animation ends.
            searchViewListener.onSearchViewShownAnimation();
        }
    }

    /** Clears the text, hides the bar and tells the listeners. */
    public void closeSearch() {
        if (editText.length() > 0) {
            editText.setText("");
            if (queryTextListener != null) {
                queryTextListener.onQueryTextCleared();
            }
        }
        InputMethodManager imm = inputMethodManager();
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        editText.clearFocus();
        setVisibility(GONE);
        searchOpen = false;
        if (searchViewListener != null) {
            searchViewListener.onSearchViewClosed();
            // Likewise both fire at once here; SimpleSearchView itself calls
            // onSearchViewClosedAnimation when its close animation ends.
            searchViewListener.onSearchViewClosedAnimation();
        }
    }

    public boolean isSearchOpen() {
        return searchOpen;
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryTextListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }

    private void submitQuery() {
        if (queryTextListener != null) {
            queryTextListener.onQueryTextSubmit(editText.getText().toString());
        }
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);

        boolean onQueryTextCleared();
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();

        void onSearchViewShownAnimation();

        void onSearchViewClosedAnimation();
    }
}
