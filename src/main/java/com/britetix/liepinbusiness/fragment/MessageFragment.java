/*
 * Hosts a three-tab message screen: a ViewPager holding chat, notice and star pages, with three
 * text tabs above it that switch pages on tap and are restyled whenever the pager settles on a
 * page. initView builds the page list and adapter, setListener wires the tab clicks and the page
 * listener, and initData hides the loading overlay when InitEaseContactUtils.loadingEaseOver is
 * already true; otherwise the overlay stays until an InitEaseEvent reaches refreshMsg.
 * selectFragment and hideFragment show one child at a time in fl_content through a single fragment
 * transaction, which both methods build through the shared transaction field.
 */
package com.britetix.liepinbusiness.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.adapter.MainViewPageAdapter;
import com.britetix.liepinbusiness.chat.InitEaseContactUtils;
import com.britetix.liepinbusiness.event.InitEaseEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bound by MessageFragment_ViewBinding; the chat, notice and star tabs stand for pager pages
     * 0, 1 and 2 in that order.
     */
    TextView tv_chat;

    TextView tv_notice;

    TextView tv_star;

    ViewPager vp_msg;

    /**
     * Loading overlay; this class only ever sets it to GONE, in initData or refreshMsg, and never
     * shows it again.
     */
    RelativeLayout rl_loading;

    FrameLayout fl_content;

    /**
     * Pages in tab order; the index of each entry must match the positions used in onClick and
     * onPageSelected.
     */
    private List<Fragment> fragmentList;

    private MainViewPageAdapter adapter;

    /**
     * The same three instances serve as pager pages and as the children selectFragment shows or
     * hides, so the null checks there create a fragment only when processFragment has not run.
     */
    private ChatFragment chatFragment;

    private NoticeFragment noticeFragment;

    private StarFragment starFragment;

    private FragmentManager fragmentManager;

    /**
     * Shared between selectFragment and hideFragment: selectFragment must assign it before calling
     * hideFragment, which queues its hide operations on it.
     */
    private FragmentTransaction transaction;

    @Override
    public int getLayout() {
        return R.layout.message_fragment_layout;
    }

    @Override
    public void setListener() {
        tv_chat.setOnClickListener(this);
        tv_notice.setOnClickListener(this);
        tv_star.setOnClickListener(this);
        vp_msg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    tv_chat.getPaint().setFakeBoldText(true);  //应用粗体
                    tv_notice.getPaint().setFakeBoldText(false);
                    tv_star.getPaint().setFakeBoldText(false);
                    tv_chat.setTextSize(20);
                    tv_notice.setTextSize(16);
                    tv_star.setTextSize(16);
                    tv_chat.setTextColor(getActivity().getResources().getColor(R.color.application_theme_blue));
                    tv_notice.setTextColor(getActivity().getResources().getColor(R.color.application_text_color_black));
                    tv_star.setTextColor(getActivity().getResources().getColor(R.color.application_text_color_black));
                } else if (position == 1) {
                    tv_chat.getPaint().setFakeBoldText(false);
                    tv_notice.getPaint().setFakeBoldText(true);  //应用粗体
                    tv_star.getPaint().setFakeBoldText(false);
                    tv_chat.setTextSize(16);
                    tv_notice.setTextSize(20);
                    tv_star.setTextSize(16);
                    tv_chat.setTextColor(getActivity().getResources().getColor(R.color.application_text_color_black));
                    tv_notice.setTextColor(getActivity().getResources().getColor(R.color.application_theme_blue));
                    tv_star.setTextColor(getActivity().getResources().getColor(R.color.application_text_color_black));
                } else if (position == 2) {
                    tv_chat.getPaint().setFakeBoldText(false);
                    tv_notice.getPaint().setFakeBoldText(false);
                    tv_star.getPaint().setFakeBoldText(true);  //应用粗体
                    tv_chat.setTextSize(16);
                    tv_notice.setTextSize(16);
                    tv_star.setTextSize(20);
                    tv_chat.setTextColor(getActivity().getResources().getColor(R.color.application_text_color_black));
                    tv_notice.setTextColor(getActivity().getResources().getColor(R.color.application_text_color_black));
                    tv_star.setTextColor(getActivity().getResources().getColor(R.color.application_theme_blue));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initView() {
        processFragment();
    }

    @Override
    public void initData() {
        if (InitEaseContactUtils.loadingEaseOver) {
            rl_loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Tab taps only move the pager; the restyling comes from onPageSelected when the page
        // actually changes.
        switch (v.getId()) {
            case R.id.tv_chat:
                vp_msg.setCurrentItem(0);
                break;
            case R.id.tv_notice:
                vp_msg.setCurrentItem(1);
                break;
            case R.id.tv_star:
                vp_msg.setCurrentItem(2);
                break;
        }
    }

    private void processFragment() {
        // The order of the adds fixes the page index: chat 0, notice 1, star 2.
        fragmentList = new ArrayList<>();
        chatFragment = new ChatFragment();
        noticeFragment = new NoticeFragment();
        starFragment = new StarFragment();
        fragmentList.add(chatFragment);
        fragmentList.add(noticeFragment);
        fragmentList.add(starFragment);
        adapter = new MainViewPageAdapter(getActivity(), fragmentList, getActivity().getSupportFragmentManager());
        vp_msg.setAdapter(adapter);
        // With only three pages, a limit of 3 keeps every page alive while swiping, so none is
        // destroyed and rebuilt.
        vp_msg.setOffscreenPageLimit(3);
    }

    private void selectFragment(int i) {
        // One transaction per call: hide every existing child, add the chosen one to fl_content
        // only if it was never created, then show it. Unlike onPageSelected, this restyles only
        // size and colour, not bold. Any exception is printed and swallowed instead of
        // propagating.
        try {
            fragmentManager = getActivity().getSupportFragmentManager();
            transaction = fragmentManager.beginTransaction();
            hideFragment();
            if (i == 0) {
                if (chatFragment == null) {
                    chatFragment = new ChatFragment();
                    transaction.add(R.id.fl_content, chatFragment);
                }
                transaction.show(chatFragment);
                tv_chat.setTextSize(20);
                tv_notice.setTextSize(16);
                tv_star.setTextSize(16);
                tv_chat.setTextColor(getActivity().getResources().getColor(R.color.application_theme_blue));
                tv_notice.setTextColor(getActivity().getResources().getColor(R.color.application_text_color_black));
                tv_star.setTextColor(getActivity().getResources().getColor(R.color.application_text_color_black));
            } else if (i == 1) {
                if (noticeFragment == null) {
                    noticeFragment = new NoticeFragment();
                    transaction.add(R.id.fl_content, noticeFragment);
                }
                transaction.show(noticeFragment);
                tv_chat.setTextSize(16);
                tv_notice.setTextSize(20);
                tv_star.setTextSize(16);
                tv_chat.setTextColor(getActivity().getResources().getColor(R.color.application_text_color_black));
                tv_notice.setTextColor(getActivity().getResources().getColor(R.color.application_theme_blue));
                tv_star.setTextColor(getActivity().getResources().getColor(R.color.application_text_color_black));
            } else if (i == 2) {
                if (starFragment == null) {
                    starFragment = new StarFragment();
                    transaction.add(R.id.fl_content, starFragment);
                }
                transaction.show(starFragment);
                tv_chat.setTextSize(16);
                tv_notice.setTextSize(16);
                tv_star.setTextSize(20);
                tv_chat.setTextColor(getActivity().getResources().getColor(R.color.application_text_color_black));
                tv_notice.setTextColor(getActivity().getResources().getColor(R.color.application_text_color_black));
                tv_star.setTextColor(getActivity().getResources().getColor(R.color.application_theme_blue));
            }
            // commitAllowingStateLoss lets the commit go through even after the activity has saved
            // its state, at the cost of the change being lost if that state is later restored.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only queues hide operations on the current transaction; they take effect when selectFragment
     * commits it, and null checks skip children never created.
     */
    private void hideFragment() {
        if (chatFragment != null) {
            transaction.hide(chatFragment);
        }
        if (noticeFragment != null) {
            transaction.hide(noticeFragment);
        }
        if (starFragment != null) {
            transaction.hide(starFragment);
        }
    }

    /**
     * Runs on the main thread when an InitEaseEvent is posted to this subscriber, so the view may
     * be touched here; any non-null event hides the overlay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMsg(InitEaseEvent event) {
        if (event != null) {
            rl_loading.setVisibility(View.GONE);
        }
    }
}
