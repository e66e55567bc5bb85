/*
 * Shows a three-tab financial record screen in a ViewPager with a MagicIndicator tab strip.
 * onCreate reads the "pos" extra to pick the starting tab, and also reads "key", which goes to the
 * gift fragment when pos is 1 or to the purchase fragment when pos is 2. It then builds the
 * fragment array that the inner adapter reads from. pageTitles feeds both the navigator and the
 * adapter titles. The pager and indicator are resolved through ViewBinder delegates looked up by
 * index in delegatedProperties.
 */
package com.prirenix.app000005.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import com.prirenix.app000005.R;
import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.common.OnNoRepeatClickListener;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.common.utils.ViewBinder;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 财务记录
 */
public final class MineAccountFinancialRecordActivity  extends BaseActivity {
    /**
     * This is the index of the tab to open first, taken from the "pos" extra and 0 when absent.
     * The values 1 and 2 also choose which key field receives "key".
     */
    private   int   pos;

    /**
     * It stays null until onCreate assigns it; the adapter throws a NullPointerException if it is
     * queried while this is null.
     */
    private  @Nullable
    Fragment[] lists;

    /**
     * The order must match lists: the navigator takes its tab count from this length, while the
     * adapter takes its page count from lists.
     */
    private  @NotNull
    final String[] pageTitles = new String[]{ "充值" , "赠送" , "消费记录" };

    public final void setLists(@Nullable Fragment[] lists) {
        this.lists = lists;
    }

    public final @Nullable
    Fragment[] getLists() {
        return this.lists;
    }

    public final @NotNull
    String[] getPageTitles() {
        return this.pageTitles;
    }

    public final   void setPos(int pos) {
        this.pos = pos;
    }


    public final   int getPos() {
        return this.pos;
    }
    /**
     * This is set only when pos is 1; otherwise it stays "" and is passed to GiftListFragment
     * unchanged.
     */
    private  @NotNull  String  giftKey = "";

    public final void setGiftKey(  @NotNull String giftKey) {
        // Throws at once if given null, keeping the field non-null.
        Intrinsics.checkParameterIsNotNull(giftKey, "<set-?>");
        this.giftKey = giftKey;
    }

    public final  @NotNull  String getGiftKey() {
        return this.giftKey;
    }

    /**
     * This is set only when pos is 2; otherwise it stays "".
     */
    private  @NotNull String purchaseKey = "";

    public final   void setPurchaseKey(  @NotNull   String purchaseKey) {
        Intrinsics.checkParameterIsNotNull(purchaseKey, "<set-?>");
        this.purchaseKey = purchaseKey;
    }

    public final @NotNull
    String getPurchaseKey() {
        return this.purchaseKey;
    }
     @Override
    protected   void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(  savedInstanceState);
         setContentView( R.layout.activity_mine_account_financial_record);
         Intent intent = getIntent();
         Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
         // Without extras, pos stays 0 and both keys stay "", so the first tab opens with no key.
         if (intent.getExtras() != null) {
             Intent currentIntent = this.getIntent();
             Intrinsics.checkExpressionValueIsNotNull(currentIntent, "intent");
             // For example, extras pos=2 and key="abc" give purchaseKey "abc", leave giftKey ""
             // and open the consumption tab.
             this.pos = currentIntent.getExtras().getInt("pos", 0);
             if (this.pos == 1) {
                 currentIntent = this.getIntent();
                 Intrinsics.checkExpressionValueIsNotNull(currentIntent, "intent");
                 String key = currentIntent.getExtras().getString("key", "");
                 Intrinsics.checkExpressionValueIsNotNull(key, "intent.extras.getString(\"key\", \"\")");
                 this.giftKey = key;
             } else if (this.pos == 2) {
                 currentIntent = this.getIntent();
                 Intrinsics.checkExpressionValueIsNotNull(currentIntent, "intent");
                  String key = currentIntent.getExtras().getString("key", "");
                 Intrinsics.checkExpressionValueIsNotNull(key, "intent.extras.getString(\"key\", \"\")");
                 this.purchaseKey = key;
             }
         }
         TextView titleTextView = this.findViewById(R.id.common_title_bar_title_text_view);
         TextView rightTextView = this.findViewById(R.id.common_title_bar_right_text_view);
         if (titleTextView != null) {
             titleTextView.setText("财务记录");
         }

         if (rightTextView != null) {
             rightTextView.setText("去充值");
         }

         if (rightTextView != null) {
             rightTextView.setVisibility(View.VISIBLE);
         }

         // If the title bar has no right text view, this throws before the listener is attached;
         // the null checks above only guard the text and visibility.
         if (rightTextView == null) {
             Intrinsics.throwNpe();
         }

         rightTextView.setOnClickListener(new OnNoRepeatClickListener() {
             @Override
             public void onNoRepeatClick(@Nullable View view) {
                 AccountManager.getInstance().openWebshell(MineAccountFinancialRecordActivity.this, new Pair[0]);
             }
         });
         this.findViewById(R.id.common_title_bar_left_button).setOnClickListener(new View.OnClickListener() {
             @Override
             public final void onClick(View it) {
                 MineAccountFinancialRecordActivity.this.finish();
             }
         });
         // The order here must stay aligned with pageTitles. Position 1 receives giftKey and position
         // 2 receives purchaseKey.
         Fragment[] fragments = new Fragment[]{new ChargeListFragment(), new GiftListFragment(this.giftKey), new MineAccountPurchaseHistoryFragment(this.purchaseKey)};
         this.lists = fragments;
         androidx.fragment.app.FragmentManager fragmentManager = this.getSupportFragmentManager();
         Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "supportFragmentManager");
         MineAccountFinancialRecordActivity.ViewPagerAdapter adapter = new MineAccountFinancialRecordActivity.ViewPagerAdapter(fragmentManager);
         // This is the first lookup through the delegate, and it happens after setContentView, so
         // the view already exists in the inflated layout.
         this.getViewPager().setAdapter(adapter);
         // With three pages, a limit of 2 keeps every fragment alive, so switching tabs does not
         // recreate any list.
         this.getViewPager().setOffscreenPageLimit(2);
         this.getMagicIndicator().setBackgroundResource(R.drawable.round_indicator_bg_red);
         CommonNavigator commonNavigator = new CommonNavigator(this);
         commonNavigator.setAdjustMode(true);
         commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
             @Override
             public int getCount() {
                 return MineAccountFinancialRecordActivity.this.getPageTitles().length;
             }

             @Override
             public  @NotNull
             net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(  @NotNull    Context context, final int index) {
                 Intrinsics.checkParameterIsNotNull(context, "context");
                 ClipPagerTitleView titleView = new ClipPagerTitleView(context);
                 titleView.setText(MineAccountFinancialRecordActivity.this.getPageTitles()[index]);
                 // The 14dp size is converted to pixels before it is handed to the title view.
                 titleView.setTextSize(UIUtil.dip2px(context, 14.0D));
                 titleView.setTextColor(MineAccountFinancialRecordActivity.this.getResources().getColor(R.color.c_666666));
                 // The clip color is used for the part of the title that lies under the indicator,
                 // giving white text on the red pill.
                 titleView.setClipColor(MineAccountFinancialRecordActivity.this.getResources().getColor(R.color.c_ffffff));
                 titleView.setOnClickListener(new OnClickListener() {
                     @Override
                     public final void onClick(View it) {
                         MineAccountFinancialRecordActivity.this.getViewPager().setCurrentItem(index);
                     }
                 });
                 return titleView;
             }

             @Override
             public @NotNull
              IPagerIndicator getIndicator(@NotNull    Context context) {
                 Intrinsics.checkParameterIsNotNull(context, "context");
                 LinePagerIndicator indicator = new LinePagerIndicator(context);
                 // For example, on a density of 3 with a tabs height of 60px, lineOffset is 3px
                 // and lineHeight is 60 − 2×3 = 54px. The radius is then 27px, making a fully
                 // rounded pill inset 3px top and bottom.
                 float lineOffset = UIUtil.dip2px(context, 1.0D);
                 float tabsHeight = context.getResources().getDimension(R.dimen.system_message_tabs_height);
                 float factor = 2;
                 float lineHeight = tabsHeight - factor * lineOffset;
                 indicator.setLineHeight(lineHeight);
                 indicator.setRoundRadius(lineHeight / factor);
                 indicator.setYOffset(lineOffset);
                 indicator.setColors(new Integer[]{MineAccountFinancialRecordActivity.this.getResources().getColor(R.color.c_ef3a3a)});
                 return indicator;
             }
         });
         this.getMagicIndicator().setNavigator(commonNavigator);
         // The binding forwards pager scrolls to the indicator, and each title's click listener
         // covers the opposite direction.
         net.lucode.hackware.magicindicator.ViewPagerHelper.bind(this.getMagicIndicator(), this.getViewPager());
         // This runs after binding so the indicator follows the jump to the starting tab; pos is
         // not range-checked here.
         this.getViewPager().setCurrentItem(this.pos);
    }

    /**
     * The index 0 must match the viewPager entry in delegatedProperties, or the delegate would
     * receive the wrong property metadata.
     */
    public final @NotNull ViewPager getViewPager() {
        return  (ViewPager) viewPagerDelegate.getValue(this, delegatedProperties[0]);
    }

    public final @NotNull MagicIndicator getMagicIndicator() {
        return (MagicIndicator) magicIndicatorDelegate.getValue(this, delegatedProperties[1]);
    }
    /**
     * Both delegates are created when the activity is constructed, before any layout exists; the
     * getters are called only after setContentView in onCreate.
     */
    private final   ReadOnlyProperty viewPagerDelegate = ViewBinder.bind(this, R.id.vp_mine_account_financial_recort);
    private final   ReadOnlyProperty magicIndicatorDelegate = ViewBinder.bind(this, R.id.tab_layout_mine_account_financial_recort);

    /**
     * Reads pages and titles straight from the enclosing activity instead of keeping copies, so
     * replacing lists through setLists changes what it returns.
     */
    private final class ViewPagerAdapter extends FragmentPagerAdapter {
        @Override
        @NotNull
        public Fragment getItem(int position) {
            Fragment[]  fragments = MineAccountFinancialRecordActivity.this.getLists();
            if (fragments == null) {
                Intrinsics.throwNpe();
            }

            // The position indexes lists directly, so the pager's page count and this array must
            // agree.
            return fragments[position];
        }

        @Override
        @NotNull
        public CharSequence getPageTitle(int position) {
            String  title = MineAccountFinancialRecordActivity.this.getPageTitles()[position];
            return title;
        }

        @Override
        public int getCount() {
            // The page count comes from lists rather than pageTitles; the two arrays are kept the
            // same length by construction in onCreate.
            Fragment[] fragments = MineAccountFinancialRecordActivity.this.getLists();
            if (fragments == null) {
                Intrinsics.throwNpe();
            }

            return fragments.length;
        }

        public ViewPagerAdapter(@NotNull androidx.fragment.app.FragmentManager fm) {
            super(fm);
            Intrinsics.checkParameterIsNotNull(fm, "fm");
        }
    }

    /**
     * Property metadata for the two delegated views, in getter order: index 0 is viewPager and
     * index 1 is magicIndicator.
     */
    static final KProperty delegatedProperties[] = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineAccountFinancialRecordActivity.class), "viewPager", "getViewPager()Landroidx/viewpager/widget/ViewPager;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineAccountFinancialRecordActivity.class), "magicIndicator", "getMagicIndicator()Lnet/lucode/hackware/magicindicator/MagicIndicator;"))};

}
