package com.priledor.videowithmusic.videomaker.customClass;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.coorchice.library.SuperTextView;
import com.priledor.videowithmusic.videomaker.R;
import com.priledor.videowithmusic.videomaker.java.PhotorThread;
import com.priledor.videowithmusic.videomaker.models.CategoryModel;

import java.util.List;

/*
 * Horizontally scrolling tab strip that shows one tab per category name.
 * It can be bound to a ViewPager so that swiping and tab clicks stay in sync.
 * */
public class NewVideoTabIconIndicator extends HorizontalScrollView {
    /*
attributes multi-purposes
 */
    public List<?> mListCategories; // the list categories will show on indicator
    public ViewPager mViewPager; // the viewpager if user want auto set the viewpager for indicator

    public static final String TAG = "BabyTabIconIndicator"; // the tag for log
    public OnTabListener mListener;
    public int height = 0; // the height taken from the layout params
    public int width = 0; // the width taken from the layout params
    public LinearLayout rootLayout;

    /**
     * Every constructor ends in init(), so rootLayout exists before any tab, height or pager call
     * can reach it.
     */
    public NewVideoTabIconIndicator(Context context) {
        super(context);
        init();
    }

    public NewVideoTabIconIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewVideoTabIconIndicator(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /*
    init all module
     */
    private void init() {
        // Make sure we're not doing something that would scroll
        this.setScrollbarFadingEnabled(false);
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);

        // Create LinearLayout to add into this view
        rootLayout = new LinearLayout(getContext());
        // Sets width & height: * Note: be care fill_parent width will effect
        // the align of image horizontal => dont set width with fill_parent
        setRootLayoutHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        rootLayout.setOrientation(LinearLayout.HORIZONTAL);

        // The strip holds this single child, and every tab goes into rootLayout.
        addView(rootLayout);
    }

    /*
    add tab for indicator
     */
    private void addTab(int index, Object icon) {
        // Each tab gets its position in the list as its index, which is also the pager page it
        // selects. Tab 0 starts selected whatever page the pager shows.
        TabIcon tabIcon = new TabIcon(getContext());
        tabIcon.setTabIndex(index).setName(tabName(icon));
        if (index == 0) {
            tabIcon.setTabSelected(true);
        }
        rootLayout.addView(tabIcon);
    }

    /*
    name shown on the tab of one category; subclasses showing other category types override it
     */
    protected String tabName(Object category) {
        return ((CategoryModel) category).getCateName();
    }

    /*
    set height of indicator
     */
    private void setRootLayoutHeight(int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, height);
        rootLayout.setLayoutParams(params);
    }

    /*
    use to set tab
     */
    private void animateToTab(final TabIcon tabIcon) {
        // This centres the tab in the visible strip. For a tab at left 500, width 100, in a
        // 300-wide strip: 500 - (300 - 100) / 2 = 400. Tabs read before layout report left and
        // width 0.
        PhotorThread.getInstance().runOnUI(new PhotorThread.IHandler() {
            @Override
            public void onWork() {
                // Scroll to the center
                final int scrollPos = tabIcon.getLeft()
                        - (getWidth() - tabIcon.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);

            }
        });
    }



    /*
        auto set event swipe viewpager (left - right) so user dont need call it
    */
    private void setEventSwitchTab() { // this function is auto call so user dont need call it
        // With no pager set, nothing is registered. Each call adds one more listener, so calling
        // setViewPager twice makes setCurrentTab and onTabChanged run twice per page change.
        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int arg0) {
                    // The tab strip is updated before the listener hears about the change.
                    setCurrentTab(arg0);
                    if (mListener != null) {
                        mListener.onTabChanged(arg0);
                    }
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });

        }
    }

    /*
    public 1: set list of categories whose names are shown in indicator
     */
    public void setCategories(List<?> list) {
        // The list is only stored here; nothing changes on screen until display() rebuilds the
        // tabs.
        mListCategories = list;
    }
/*
public 4: rebuild the tabs from the list of categories
 */
    public void display() {
        // This rebuilds from scratch, so the old tabs and their click listeners are dropped. A
        // null or empty list leaves the strip empty.
        rootLayout.removeAllViews();
        if (mListCategories != null && !mListCategories.isEmpty()) {
            int count = mListCategories.size();
            for (int i = 0; i < count; i++) {
                Object title = mListCategories.get(i);
                addTab(i, title);
            }
        }
    }
/*
public 5: set tab is selected (tab is clicked)
 * @param index        the index want to set
 */
    public void setCurrentTab(int index) {
        LinearLayout root = rootLayout;
        int tabCount = root.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            // The cast holds because addTab is the only place that adds children to rootLayout. An
            // index outside 0..count-1 deselects every tab.
            TabIcon child = (TabIcon) root.getChildAt(i);
            if (i == index) {// current
                child.setTabSelected(true);
                animateToTab(child);
            } else {
                child.setTabSelected(false);
            }
        }
    }

    /*
    public 7: call back tab click event
     */
    public interface OnTabListener {
        void onTabChanged(int index);

        void onTabClicked(int index);
    }

    /*
    public 8: set listener for event click
     */
    public void setListener(OnTabListener listener) {
        mListener = listener;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // The indicator's layout height is passed on to rootLayout, so MATCH_PARENT and
        // WRAP_CONTENT carry through as they are.
        width = layoutParams.width;
        height = layoutParams.height;
        super.setLayoutParams(layoutParams);
        setRootLayoutHeight(height);
    }

    /*
        set viewpager for this indicator support Move left - right when user swipe the tab
    */
    public void setViewPager(ViewPager pager) {
        mViewPager = pager;
        setEventSwitchTab(); // auto set event swipe left right for this view
    }

    /**
     * The class define for Custom tab child
     */
    public class TabIcon extends LinearLayout {
        public int mTabIndex = 0; // the index of tab (tab index start at 0)
        public LinearLayout root;
        public SuperTextView textView;
        public View line;

        public TabIcon(Context context) {
            super(context);
            /*
            init tab icon
             */
            LinearLayout.inflate(context, R.layout.item_tabicon_sticker, this);
            root = findViewById(R.id.linear_root_item_tab_icon);
            line = findViewById(R.id.view_tab_underline);
            textView = findViewById(R.id.txt_name_tab);
            setTabSelected(false);
            setListener();

        }

        public int getTabIndex() {
            return mTabIndex;
        }

        /*
        Add support event click to the tab eachtime user tab this view
         */
        public void setListener() {
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only this tab is marked here. Other tabs are cleared through setCurrentTab,
                    // which runs when the pager reports the selected page.
                    TabIcon.this.setTabSelected(true);
                    if (mViewPager != null) {
                        // With a pager set, changing the page also fires onPageSelected, so a
                        // click can produce both onTabClicked and onTabChanged.
                        mViewPager.setCurrentItem(mTabIndex, true); // move to position
                    }
                    if (mListener != null) {
                        mListener.onTabClicked(mTabIndex); // call onTabClicked for NewVideoTabIconIndicator class;
                    }

                }
            });
        }

        /*
        set width and height of this tab
         */
        public TabIcon setRootSize(int w, int h) {
            // This writes into the layout params that root got from the inflated item layout.
            root.getLayoutParams().width = w;
            root.getLayoutParams().height = h;
            return this;
        }

        /*
        set for tab index
         */
        public TabIcon setTabIndex(int index) {
            mTabIndex = index;
            return this;
        }

        public void setTabSelected(boolean v) {
            if (v) {
                line.setVisibility(VISIBLE);
                textView.setTextShaderEnable(true);
            } else {
                textView.setTextShaderEnable(false);
                line.setVisibility(INVISIBLE);
            }
        }

        public TabIcon setName(String name) {
            Activity activity = null;

            // Text is not set while the hosting Activity is finishing.
            if (getContext() != null && getContext() instanceof Activity) {
                activity = (Activity) getContext();
            }
            if ((activity != null && activity.isFinishing()) || getContext() == null) {
                return this;
            }
            textView.setText(name);

            return this;
        }
    }
}
