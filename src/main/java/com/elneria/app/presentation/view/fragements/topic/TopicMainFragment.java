/*
 * Shows a pull-to-refresh staggered grid of topics, loaded through TopicMainPresenter, in one of
 * five request modes chosen by an integer in the arguments bundle. initView builds the grid,
 * footer and state views once. initData then wires the presenter and adapter and reads the mode,
 * so the grid and footer must already exist when it runs. loadData asks for the first page, and
 * nextData pages on using the last shown item as a cursor. Results return through dataResult and
 * errerResult, which switch between the loading screen, the list, an empty-state view and the
 * footer. Static flags in TopicStatus, Zz_HomeCircleFragement and TopicMainActivity, shared with
 * other screens, trigger refreshes on resume and a one-time dialog.
 */
package com.elneria.app.presentation.view.fragements.topic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tracking.sdk.agent.PageTracker;
import com.jq.commont.bean.NativeCircleDataBean;
import com.mini.app.commont.Zz_Application;
import com.nostra13.universalimageloader.commont.CommontUtil;
import com.elneria.app.Zz_NomalActivity;
import com.elneria.app.state.TopicStatus;
import com.elneria.app.account.NetworkChecker;
import com.elneria.app.dia.MActivityUtils;
import com.elneria.app.dia.commentDialog.DialogManager;
import com.elneria.app.dia.commentDialog.DialogType;
import com.elneria.app.dia.statis.EventAnalysisManager;
import com.elneria.app.dia.statis.EventContants;
import com.elneria.app.error.ErrorReporter;
import com.elneria.app.forum.Zz_HuatiList;
import com.elneria.app.fm.newCircle.Zz_NewQuanziListFragment;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.topic.TopicMianBiz;
import com.elneria.app.presentation.model.dto.topic.TopicMainDto;
import com.elneria.app.presentation.presenter.IBasePresenterLinstener;
import com.elneria.app.presentation.presenter.topic.TopicMainPresenter;
import com.elneria.app.presentation.view.BaseFragment;
import com.elneria.app.presentation.view.adapters.TopicMainListAdapter;
import com.elneria.app.presentation.view.fragements.circle.Zz_HomeCircleFragement;
import com.elneria.app.presentation.view.topic.TopicMainActivity;
import com.elneria.app.presentation.view.widgets.internal.PLA_AbsListView;
import com.elneria.app.presentation.view.widgets.staggered.StaggeredGridView.PullToRefreshStaggeredGridView;
import com.elneria.app.presentation.view.widgets.staggered.StaggeredGridView.StaggeredGridView;
import com.elneria.chat.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.incoding.mini.ui.weiget.pullView.PullToRefreshBase;
import org.incoding.mini.utils.DeviceUtil;
import org.incoding.mini.utils.IntentUtils;
import org.incoding.mini.utils.PreferenceUtils;

/**
 * Acts as its own listener for view clicks, presenter callbacks, grid load-more and
 * pull-to-refresh, so all those paths end in the methods below.
 */
public class TopicMainFragment extends BaseFragment implements View.OnClickListener,
        IBasePresenterLinstener, StaggeredGridView.OnLoadmoreListener, PullToRefreshBase.OnRefreshListener<StaggeredGridView> {

    // 圈子id
    public static final String CHAT_FID = "128";

    /**
     * Created only once; initView checks it for null so repeated calls do not rebuild the views or
     * add listeners again.
     */
    PullToRefreshStaggeredGridView topic_main_fragment_listview;

    private TopicMainPresenter mPresenter;

    protected View noResult;

    TextView noResultTxt;

    View loadingContent;

    View loadingImg;

    private List<TopicMainDto> mDto;

    /**
     * Fade-in and fade-out animations played on the back-to-top button as ScrollListener shows or
     * hides it.
     */
    Animation mInAction, mOutAction;

    private TopicMainActivity.ITitleAlterListenter mAlterListenter;

    /************
     * Bundle参数data
     */
    public static final String SEARCH_PARAM_KEY = "search_param_key";

    private LinearLayout mLayout;

    private ImageButton zz_topic_stick_up;

    private View mFooterView;

    private TextView mText;

    /**
     * Request mode read from the arguments: 10001 to 10005 each map to a request in loadData and
     * nextData; any other value sends nothing.
     */
    private int mRequestType;

    private Bundle mBundle;

    private TopicMainListAdapter mAdapter;

    private RelativeLayout mItemClick;

    private RelativeLayout mItemLoadingLayout;

    /**
     * Paging info from the last successful result; it stays null until then, so onLoadmore does
     * nothing before the first page arrives.
     */
    private Page mPage;

    /**
     * Holds only the latest batch, not the whole list; its last element is the cursor nextData
     * sends for the next page.
     */
    private List<TopicMainDto> mListDto;

    // 大搜索关键字
    private String mSearch;

    // 显示是单个圈子需要的东西
    private NativeCircleDataBean mNaticeData;

    // 过渡页圈子
    private String mSingleFid = "36";

    // 是否需要显示过渡页
    private boolean isRequestSingleCircle = false;

    // 圈子版本和圈子id
    private PreferenceUtils mPreference;

    // 过渡页对话框
    private DialogManager mSingleCircleDialog;

    // 是否为刷新
    private boolean isRefresh = false;

    /**
     * Lets onResume skip its refresh checks on the first resume, so they act only when returning
     * to this screen.
     */
    boolean isFirst = true;
    /**
     * Uid seen at the last load, or "" when logged out; titleAlter compares it to spot a change of
     * account.
     */
    String userId = "";

    @Override
    public void initView() {
        if (topic_main_fragment_listview == null) {
            topic_main_fragment_listview = (PullToRefreshStaggeredGridView) findViewById(R.id.topic_main_fragment_listview);
            topic_main_fragment_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // The footer must be created here, before setFooterView, which reads the footer's
            // child views.
            topic_main_fragment_listview.getRefreshableView().setFooterView(initFooterView());
            setFooterView(1);
            topic_main_fragment_listview.setOnRefreshListener(this);
            topic_main_fragment_listview.setOnLoadmoreListener(this);

            zz_topic_stick_up = (ImageButton) findViewById(R.id.zz_topic_stick_up);
            zz_topic_stick_up.setOnClickListener(this);
            // scroll动画
            topic_main_fragment_listview.setOnScrollListener(new ScrollListener());
            // Must run before any showLoading, hideNoResult or showNoResult call, since those use
            // the views found here.
            initState();
            initAnimations_One();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.getInstance().onPageEnd("TopicMainFragment");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // When the saved state carries isConflict set to true, the method returns before calling
        // super.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
            return;
        super.onActivityCreated(savedInstanceState);
    }

    private void initAnimations_One() {
        mInAction = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
        mOutAction = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
    }

    @Override
    public void initData() {
        // Shares its preference key with Zz_NewQuanziListFragment; dataResult writes the same key
        // after each first-page load.
        String lastUpdated = Zz_Application.getPreferencesUtils().getString(
                Zz_NewQuanziListFragment.class.getName() + "turnover_time", "");
        if (topic_main_fragment_listview != null) {
            topic_main_fragment_listview.setLastUpdatedLabel(getString(R.string.quanzi_turnover_time, lastUpdated));
        }
        // 核心
        mPresenter = new TopicMainPresenter();
        // Must be set before initSingleCircle, which reads the stored dialog version from it.
        mPreference = new PreferenceUtils(Zz_HuatiList.class.getName());
        mPresenter.initPresenter(getActivity());
        mPresenter.registerListener(this);
        mAdapter = new TopicMainListAdapter(getActivity(), this);
        mDto = new ArrayList<TopicMainDto>();
        if (NetworkChecker.getInstance().isLogin())
            userId = NetworkChecker.getInstance().getUser().getUid();
        topic_main_fragment_listview.setAdapter(mAdapter);
        mBundle = getArguments();
        // The arguments must hold an Integer under this key; a missing bundle or key fails while
        // unboxing.
        mRequestType = (Integer) mBundle.get("BUNDLE_REQUEST_NOE_TYPE_KEY");
        initSingleCircle();
        // Shows the footer spinner (mode 0) in place of the "no more" text set in initView.
        setFooterView(0);
    }

    /**
     * Updates the mode only; nothing is loaded until loadData runs.
     */
    public void setArgument(Bundle bundle) {
        mBundle = bundle;
        mRequestType = (Integer) mBundle.get("BUNDLE_REQUEST_NOE_TYPE_KEY");
    }

    @Override
    public void setListener() {

    }

    @Override
    public void loadData() {
        // Marks a first-page request, so errerResult shows the full empty state on failure instead
        // of only reporting the code.
        isRefresh = true;
        switch (mRequestType) {
            case 10001:
                // Only mode 10001 sends the search keyword, together with the fixed CHAT_FID.
                mPresenter.onExecute(TopicMianBiz.RequestType.REQUEST_CIRCLE_TOPIC, 0, CHAT_FID, "", mSearch);
                break;
            case 10002:
                mPresenter.onExecute(TopicMianBiz.RequestType.REQUEST_ATTENTION_SQUARE, 0, "", "", "");
                break;
            case 10003:
                mPresenter.onExecute(TopicMianBiz.RequestType.REQUEST_SQUARE, 0, "", "", "");
                break;
            case 10004:
                mPresenter.onExecute(TopicMianBiz.RequestType.REQUEST_NEWS_TOPIC, 0, "", "", "");
                break;
            case 10005:
                // mSingleFid stays "36" unless initSingleCircle replaced it from the stored circle
                // data.
                mPresenter.onExecute(TopicMianBiz.RequestType.REQUEST_CIRCLE_TOPIC, 0, mSingleFid, "", "");
                break;
            default:
                break;
        }
        // During a pull gesture the grid stays visible with its own header indicator; otherwise
        // the full-screen loading view replaces it.
        if (!topic_main_fragment_listview.isRefreshing()) {
            hideNoResult();
            showLoading();
        }
    }

    /**
     * Requests the next page with offset 1, passing a cursor from the last item of the latest
     * batch; mListDto must be non-empty or get(size - 1) throws.
     */
    private void nextData() {
        isRefresh = false;
        switch (mRequestType) {
            case 10001:
                // For example, if the last item's lastpost is 1500, the cursor string passed is
                // "1500".
                mPresenter.onExecute(TopicMianBiz.RequestType.REQUEST_CIRCLE_TOPIC, 1, CHAT_FID, ""
                        + mListDto.get(mListDto.size() - 1).getLastpost(), mSearch);
                break;
            case 10002:
                mPresenter.onExecute(TopicMianBiz.RequestType.REQUEST_ATTENTION_SQUARE, 1, "",
                        "" + mListDto.get(mListDto.size() - 1).getLastpost());
                break;
            case 10003:
                // Mode 10003 pages by the last item's tid, not its lastpost.
                mPresenter.onExecute(TopicMianBiz.RequestType.REQUEST_SQUARE, 1, "",
                        "" + mListDto.get(mListDto.size() - 1).getTid());
                break;
            case 10004:
                mPresenter.onExecute(TopicMianBiz.RequestType.REQUEST_NEWS_TOPIC, 1, "", ""
                        + mListDto.get(mListDto.size() - 1).getLastpost());
                break;
            case 10005:
                mPresenter.onExecute(TopicMianBiz.RequestType.REQUEST_CIRCLE_TOPIC, 1, mSingleFid, ""
                        + mListDto.get(mListDto.size() - 1).getLastpost());
                break;
            default:
                break;
        }
    }

    /**
     * Reads the first stored NativeCircleDataBean row, and only when it asks for a single circle
     * does it switch mSingleFid and possibly show the intro dialog.
     */
    private void initSingleCircle() {
        List<NativeCircleDataBean> beanList = Zz_Application.getDatabase().queryAll(NativeCircleDataBean.class);
        if (beanList != null && beanList.size() > 0) {
            mNaticeData = beanList.get(0);
            // 加载过渡页,不属于用户选择需要添加
            isRequestSingleCircle = mNaticeData.getIsRequestAssign();
            if (isRequestSingleCircle) {
                // 获取过渡页圈子
                mSingleFid = mNaticeData.getSingleFid();
                mSingleCircleDialog = new DialogManager(getActivity());
                mSingleCircleDialog.setOnDismissListener(new DismissListener());
                // The dialog appears only when the stored version differs from the app's version
                // code; DismissListener then stores the current code, so it shows once per app
                // version.
                if (mPreference.getInt("single_circle_version", 0) != DeviceUtil
                        .getVersionCode(getActivity())) {
                    // The static flag is cleared right after showing, so a second instance of this
                    // fragment does not show the dialog again.
                    if (TopicMainActivity.isDialogShow) {
                        mSingleCircleDialog.showDialog(DialogType.CIRCLESELECT, new SingleCircleDialogListener(),
                                mNaticeData.getCircleTitle(), mNaticeData.getCircleDescribe());
                        TopicMainActivity.isDialogShow = false;
                    }
                }
            }
        }
    }

    // 关闭弹窗
    class DismissListener implements DialogManager.OnDismissListener {
        @Override
        public void onDismiss(Object... obj) {
            // Saving the version code here makes the check in initSingleCircle fail on later
            // launches of the same app version.
            if (mPreference.getInt("single_circle_version", 0) != DeviceUtil
                    .getVersionCode(getActivity())) {
                // 需要设置版本,被判断是否需要显示
                mPreference.putInt("single_circle_version",
                        DeviceUtil.getVersionCode(getActivity()));
            }
        }
    }

    // 弹窗button监听器
    class SingleCircleDialogListener implements DialogManager.OnClickListenerContent {
        @Override
        public void onClick(View v, Object... obj) {
            // Only the OK button opens the topic; any button dismisses the dialog.
            switch (v.getId()) {
                // 去看问题
                case R.id.dialog_ok_text:
                    MActivityUtils.startTidActivity(getActivity(), mNaticeData.getTid(), mNaticeData.getFname());
                    break;
                default:
                    break;
            }
            // 关闭弹窗
            mSingleCircleDialog.dismissDialog();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.zz_topic_main_fragment_layout;
    }

    @Override
    public void onClick(View v) {
        // Built before the switch but used only by the two item cases.
        Intent intent = new Intent(getActivity(), Zz_NomalActivity.class);
        switch (v.getId()) {
            // 跳转到问题详情
            case R.id.zz_topic_list_item_layout_one:
                // Expects the clicked view's tag to be its TopicMainDto.
                TopicMainDto topicDto = (TopicMainDto) v.getTag();
                // Sub-activity type 3 opens the topic by tid; type 18 below opens a user by
                // authorid.
                IntentUtils.setSubActivityType(intent, 3);
                IntentUtils.setNewsId(intent, String.valueOf(topicDto.getTid()));
                IntentUtils.setQuanziName(intent, topicDto.getFname());
                EventAnalysisManager.getInstance(getActivity()).analysisHt(EventContants.EventHTType.HT_CLICK_ITEM,
                        topicDto.getFid() + "," + topicDto.getFname() + ",tid=" + topicDto.getTid() + "subject=" + topicDto.getSubject());
                startActivity(intent);
                IntentUtils.startSubActivity(getActivity());
                break;
            // 去往个人中心
            case R.id.zz_topic_list_item_uset_layout:
                TopicMainDto userDto = (TopicMainDto) v.getTag();
                IntentUtils.setSubActivityType(intent, 18);
                IntentUtils.setNewsId(intent, String.valueOf(userDto.getAuthorid()));
                startActivity(intent);
                IntentUtils.startSubActivity(getActivity());
                break;
            // 没有数据
            case R.id.zz_quanzi_noresult_topic:
                // 选择圈子
                if ((Integer) v.getTag() == R.string.not_circle_hint) {
                    // 去选取圈子
                    if (NetworkChecker.getInstance() != null && NetworkChecker.getInstance().isLogin()) {
                        MActivityUtils.startSelectCircleActivity(getActivity());
                    }
                } else
                    loadData();
                break;
            // 回顶
            case R.id.zz_topic_stick_up:
                // Setting the adapter again lays the grid out from the start, which brings the
                // list back to the top.
                topic_main_fragment_listview.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    // 滑动时回顶图标的动画和显示隐藏的操作
    class ScrollListener implements StaggeredGridView.OnScrollListener {
        boolean isOutShow = false;

        @Override
        public void onScroll(float scroll, boolean isRunning) {
            if (scroll < 0) {
                if (scroll < -5) {
                    zz_topic_stick_up.setVisibility(View.GONE);
                    if (!isOutShow) {
                        zz_topic_stick_up.startAnimation(mOutAction);
                        isOutShow = true;
                    }
                }
            } else if (scroll > 5) {
                if (topic_main_fragment_listview.getFirstPosition() > 2) {
                    zz_topic_stick_up.setVisibility(View.VISIBLE);
                    if (isOutShow) {
                        zz_topic_stick_up.startAnimation(mInAction);
                        isOutShow = false;
                    }
                } else {
                    zz_topic_stick_up.setVisibility(View.GONE);
                    if (!isOutShow) {
                        zz_topic_stick_up.startAnimation(mOutAction);
                        isOutShow = true;
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.getInstance().onPageStart("TopicMainFragment");
        // The first resume follows initial setup, so the refresh checks below are skipped once.
        if (isFirst) {
            isFirst = false;
            return;
        }
        // 当某个圈子下问题不为空，置为ture，返回更新
        if (TopicStatus.needRefresh || TopicStatus.topicDeleted) {
            TopicStatus.needRefresh = false;
            TopicStatus.topicDeleted = false;
            hideNoResult();
            showLoading();
            onRefresh(topic_main_fragment_listview);
        }
        // These two flags are inverted: false means a refresh is due, and they are reset to true.
        // One resume can trigger up to three refreshes.
        if (!Zz_HomeCircleFragement.isCircleNull) {
            hideNoResult();
            showLoading();
            Zz_HomeCircleFragement.isCircleNull = true;
            onRefresh(topic_main_fragment_listview);
        }
        if (!Zz_HomeCircleFragement.isCircleAdd) {
            hideNoResult();
            showLoading();
            Zz_HomeCircleFragement.isCircleAdd = true;
            onRefresh(topic_main_fragment_listview);
        }
    }

    @Override
    public void dataResult(Object info, Page page, int status) {
        if (isAdded()) {
            if (info != null) {
                // Only results with status 1 are handled. Any other value is dropped without
                // touching the list, footer or loading state.
                if (status == 1) {
                    // The cast assumes the presenter returns a List<TopicMainDto> for every
                    // status-1 result.
                    mListDto = (List<TopicMainDto>) info;
                    mPage = page;
                    // Page 1 means a fresh load: the time is saved in "MM-dd HH:mm" form, for
                    // example "03-07 14:05", shown as the last-updated label, and the old items
                    // are cleared.
                    if (page.getPage() == 1) {
                        String laststoptime = new SimpleDateFormat("MM-dd HH:mm")
                                .format(new Date(System.currentTimeMillis()));

                        Zz_Application.getPreferencesUtils().putString(
                                Zz_NewQuanziListFragment.class.getName() + "turnover_time", laststoptime);

                        topic_main_fragment_listview.setLastUpdatedLabel(getString(R.string.quanzi_turnover_time,
                                laststoptime));
                        mAdapter.clearData();
                    }
                    if (mListDto.size() > 0) {
                        mAdapter.setData(mListDto);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // An empty later page only switches the footer to its "no more" text; an
                        // empty first page shows the failure text in the empty-state view.
                        if (mPage.getPage() > 1) {
                            // 已经显示没有数据
                            setFooterView(1);
                        } else {
                            setNoNetworkTitle(getActivity().getResources().getString(R.string.public_fail_text),
                                    R.string.public_fail_text);
                            showNoResult();
                        }
                    }
                    // The pull indicator and the loading view end for every status-1 result, empty
                    // or not.
                    topic_main_fragment_listview.onRefreshComplete();
                    hideLoading();
                    switch (mRequestType) {
                        case 10002:
                            // 适用于未加入圈子的情况问题
                            attentionTitleTypeLogic();
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * For mode 10002, an empty batch with items already shown sets the "no more" footer only when
     * the page reaches dataTotal. An empty batch with nothing shown opens circle selection for a
     * logged-in user and tags the empty view with not_circle_hint, so a later tap on it goes to
     * selection too.
     */
    private void attentionTitleTypeLogic() {
        if (mListDto.size() == 0) {
            if (mAdapter != null && mAdapter.getCount() > 0) {
                if (mPage.getPage() >= mPage.getDataTotal()) {
                    setFooterView(1);
                }
            } else {
                if (NetworkChecker.getInstance() != null && NetworkChecker.getInstance().isLogin()) {
                    // 去寻找圈子
                    MActivityUtils.startSelectCircleActivity(getActivity());
                }
                setNoNetworkTitle(getActivity().getResources().getString(R.string.not_circle_hint),
                        R.string.not_circle_hint);
                showNoResult();
            }
        } else {
            hideNoResult();
        }
    }

    @Override
    public void errerResult(int errerCode, String msg) {
        if (isAdded()) {
            // A failed next-page request only reports the code and keeps the current list; a
            // failed refresh shows the empty state with the retry text.
            if (!isRefresh)
                ErrorReporter.report(errerCode);
            else {
                setNoNetworkTitle(getActivity().getResources().getString(R.string.public_fail_text),
                        R.string.public_fail_text);
                hideLoading();
                showNoResult();
            }
            // Ends the pull indicator in both cases so it does not keep spinning after a failure.
            if (topic_main_fragment_listview != null) {
                topic_main_fragment_listview.onRefreshComplete();
            }
        }
    }

    @Override
    public void onLoadmore() {
        // For example, on page 2 of 5 it shows the spinner and calls nextData; on page 5 of 5 it
        // shows the "no more" text.
        if (mPage != null) {
            if (mPage.getPageTotal() > mPage.getPage()) {
                setFooterView(0);
                nextData();
            } else
                setFooterView(1);
        }
    }

    /**
     * Builds the grid footer once; its layout params must be the grid's own PLA_AbsListView type.
     */
    private View initFooterView() {
        mFooterView = View.inflate(getActivity(), R.layout.zz_item_footer_loading, null);
        mLayout = (LinearLayout) mFooterView.findViewById(R.id.itemloading);
        mItemClick = (RelativeLayout) mFooterView.findViewById(R.id.item_click);
        mItemLoadingLayout = (RelativeLayout) mFooterView.findViewById(R.id.itemloadinglayout);
        // The empty listener takes taps on the loading area so they go no further.
        mItemLoadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击底部加载区域不做处理
            }
        });
        mText = (TextView) mFooterView.findViewById(R.id.footer);
        PLA_AbsListView.LayoutParams params = new PLA_AbsListView.LayoutParams(
                PLA_AbsListView.LayoutParams.MATCH_PARENT, PLA_AbsListView.LayoutParams.WRAP_CONTENT);
        mFooterView.setLayoutParams(params);
        return mFooterView;
    }

    /**
     * Mode 0 shows the loading spinner, 1 the text line and 2 nothing; the item_click area stays
     * hidden in all three, and other values change nothing.
     */
    public void setFooterView(int type) {
        switch (type) {
            case 0:
                mLayout.setVisibility(View.VISIBLE);
                mText.setVisibility(View.GONE);
                mItemClick.setVisibility(View.GONE);
                break;
            case 1:
                mLayout.setVisibility(View.GONE);
                mText.setVisibility(View.VISIBLE);
                mItemClick.setVisibility(View.GONE);
                break;
            case 2:
                mLayout.setVisibility(View.GONE);
                mText.setVisibility(View.GONE);
                mItemClick.setVisibility(View.GONE);
                break;
        }
    }

    public TopicMainActivity.ITitleAlterListenter getTitleAlterListenter() {
        // Created lazily and cached, so each caller gets the same listener.
        if (mAlterListenter == null)
            mAlterListenter = new TitleAlterListenter();
        return mAlterListenter;
    }

    class TitleAlterListenter implements TopicMainActivity.ITitleAlterListenter {
        @Override
        public void titleAlter(Bundle bundle) {
            // Stores the new mode but reloads only when the login identity changed: a different
            // uid, or a logout after a uid was known. Otherwise the new mode takes effect on the
            // next load.
            mBundle = bundle;
            mRequestType = (Integer) mBundle.get("BUNDLE_REQUEST_NOE_TYPE_KEY");
            if (NetworkChecker.getInstance().isLogin()) {
                if (!userId.equals(NetworkChecker.getInstance().getUser().getUid())) {
                    userId = NetworkChecker.getInstance().getUser().getUid();
                    hideNoResult();
                    showLoading();
                    onRefresh(topic_main_fragment_listview);
                }
            } else {
                if (!TextUtils.isEmpty(userId)) {
                    userId = "";
                    hideNoResult();
                    showLoading();
                    onRefresh(topic_main_fragment_listview);
                }
            }

        }

        @Override
        public void searchRefresh(Bundle bundle) {
            // 当搜索值不为空的时候就可以请求
            if (!TextUtils.isEmpty(bundle.getString(SEARCH_PARAM_KEY))) {
                mSearch = bundle.getString(SEARCH_PARAM_KEY);
                // Posting to a Handler on the calling thread's looper delays the refresh until the
                // current message has finished.
                new Handler().post(new Runnable() {

                    @Override
                    public void run() {
                        onRefresh(topic_main_fragment_listview);
                    }
                });
            }
        }

    }

    @Override
    public void onRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
        // Pull gestures and code-driven refreshes both go through loadData, which resets the
        // request to the first page.
        loadData();
    }

    /**
     * Finds the empty-state and loading views and hides the empty-state view at start; the
     * fragment handles taps on it in onClick.
     */
    private void initState() {
        noResult = findViewById(R.id.zz_quanzi_noresult_topic);// 没结果
        noResult.setOnClickListener(this);
        loadingImg = findViewById(R.id.nomal_loading_img);
        loadingContent = findViewById(R.id.nomal_loading_topic_layout);
        noResultTxt = (TextView) findViewById(R.id.zz_quanzi_noresult_txt);
        noResult.setVisibility(View.GONE);
    }

    /**
     * Hides the grid and removes its child views while loading; hideLoading makes the grid visible
     * again.
     */
    public void showLoading() {
        loadingContent.setVisibility(View.VISIBLE);
        loadingImg.startAnimation(AnimationUtils.loadAnimation(CommontUtil.getGlobeContext(),
                R.anim.nomal_loading_anim));
        topic_main_fragment_listview.setVisibility(View.GONE);
        topic_main_fragment_listview.removeAllViewss();
    }

    public void hideLoading() {
        loadingContent.setVisibility(View.GONE);
        loadingImg.startAnimation(AnimationUtils.loadAnimation(CommontUtil.getGlobeContext(),
                R.anim.nomal_loading_anim));
        topic_main_fragment_listview.setVisibility(View.VISIBLE);
    }

    public void hideNoResult() {
        noResult.setVisibility(View.GONE);
        topic_main_fragment_listview.setVisibility(View.VISIBLE);
    }

    /**
     * Null-checked because it can be called from error paths, not only after initState.
     */
    public void showNoResult() {
        if (noResult != null) {
            noResult.setVisibility(View.VISIBLE);
        }
        // 这里导致屏间切换的稍微卡一点点,为了统一性只能接受
        if (topic_main_fragment_listview != null) {
            topic_main_fragment_listview.setVisibility(View.GONE);
        }
    }

    /**
     * The tag is the string resource id that onClick compares to choose between circle selection
     * and retry.
     */
    private void setNoNetworkTitle(String err, int tag) {
        if (noResult != null) {
            noResult.setTag(tag);
        }
        if (noResultTxt != null) {
            noResultTxt.setText(err);
        }
    }
}
