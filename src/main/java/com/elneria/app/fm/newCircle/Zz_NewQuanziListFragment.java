/*
 * Shows a list of circles whose rows are drawn by QuanziItemObtain (wf_type 0) or QuanziPairObtain
 * (wf_type 2), plus any obtains a subclass adds in putObtains. The fill listener appends a
 * successful result to items, which is the adapter's own list, and saves the refresh time to
 * preferences and the time label. On failure, fill shows the retry view and lets LoginGuard handle
 * the error. Tapping a row opens that circle's page using the BeanQuanziItem in its tag, and the
 * joined listener closes the waiting message and reports how a join request ended, with onJoined
 * as the subclass hook.
 */
package com.elneria.app.fm.newCircle;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elneria.app.dia.MActivityUtils;
import com.elneria.app.error.ErrorReporter;
import com.elneria.app.forum.ForumBaseFragment;
import com.elneria.app.forum.QuanziItemObtain;
import com.elneria.app.forum.QuanziPairObtain;
import com.elneria.app.presentation.view.fragements.circle.Zz_HomeCircleFragement;
import com.elneria.app.util.LoginGuard;
import com.elneria.chat.R;
import com.jq.commont.bean.Base_Bean;
import com.jq.commont.bean.BeanQuanziItem;
import com.jq.commont.bean.Bean_List;
import com.jq.commont.net.Jq_HttpLinstener;
import com.mini.app.commont.Zz_Application;

import org.incoding.mini.ui.Base_ObtainAdapter;
import org.incoding.mini.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * A circle list (rows wf_type 0, pairs wf_type 2) with its "last refreshed" label; a circle tap opens its page,
 * {@link #joined} answers the join requests.
 */
public abstract class Zz_NewQuanziListFragment extends ForumBaseFragment implements View.OnClickListener {

    /**
     * Preference key for the last refresh time, built from this class literal's name, so every
     * subclass reads and writes the same time.
     */
    private static final String TURNOVER_TIME = Zz_NewQuanziListFragment.class.getName() + "turnover_time";

    public final Handler handler = new Handler();
    public Base_ObtainAdapter adapter;
    /**
     * Alias of adapter.items, set in initView; fill adds to it directly, so it relies on initView
     * having run.
     */
    public List<Base_Bean> items;
    protected ListView listView;
    protected TextView bottom;

    protected final Jq_HttpLinstener fill = new Jq_HttpLinstener() {
        @Override
        public void onResult(Base_Bean data) {
            if (data.isSucess()) {
                // Rows are appended, not replaced, so a reload has to clear items first; rows lets
                // a subclass map the circles, for instance into pairs.
                items.addAll(rows(((Bean_List.QuanziList) data).getData()));
                refreshed();
            } else {
                onLoadFailed();
                // LoginGuard only gets the error while the fragment is attached and resumed.
                if (getActivity() != null && isResumed()) {
                    LoginGuard.handleBeanError(getActivity(), data);
                }
            }
            // Runs on success and on failure, so the list redraws either way.
            notifyDataSetChanged();
        }
    };

    protected final Jq_HttpLinstener joined = new Jq_HttpLinstener() {
        @Override
        public void onResult(Base_Bean data) {
            endMessage();
            if (data.isSucess()) {
                ToastUtil.showToast("加入成功");
                // Clears the home circle screen's isCircleAdd flag after a successful join.
                Zz_HomeCircleFragement.isCircleAdd = false;
                onJoined();
            } else if (getActivity() == null || !LoginGuard.handleBeanError(getActivity(), data)) {
                ErrorReporter.report(data);
            }
        }
    };

    @Override
    public void initView() {
        listView = (ListView) findViewById(R.id.circle_list);
        bottom = (TextView) findViewById(R.id.circle_bottom);
        // Shows the time saved by the last refresh before any new data arrives.
        showTime(Zz_Application.getPreferencesUtils().getString(TURNOVER_TIME, ""));
        adapter = new Base_ObtainAdapter(getActivity());
        // Taken after the adapter exists; putObtains runs after the two built-in obtains so a
        // subclass can add further view types.
        items = adapter.items;
        adapter.put(0, new QuanziItemObtain(this));
        adapter.put(2, new QuanziPairObtain(this));
        putObtains();
        listView.setAdapter(adapter);
    }

    protected void putObtains() {
    }

    protected void onJoined() {
    }

    protected List<? extends Base_Bean> rows(List<BeanQuanziItem> data) {
        return data;
    }

    protected void refreshed() {
        // Month-day hour:minute with no year, so the label never shows which year the refresh
        // happened.
        String time = new SimpleDateFormat("MM-dd HH:mm").format(new Date());
        Zz_Application.getPreferencesUtils().putString(TURNOVER_TIME, time);
        showTime(time);
    }

    private void showTime(String time) {
        ((TextView) findViewById(R.id.circle_refresh_time)).setText(getString(R.string.circle_refresh_time, time));
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.zz_circle_list;
    }

    @Override
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * The action button of a QuanziItemObtain row uses this listener too, with the same tag, so it
     * also opens the circle unless a subclass overrides onClick.
     */
    @Override
    public void onClick(View v) {
        // The tag is the circle set by the row or pair-cell obtain.
        BeanQuanziItem item = (BeanQuanziItem) v.getTag();
        MActivityUtils.startCircleActivity(getActivity(), item.getFid(), item.getName());
    }
}
