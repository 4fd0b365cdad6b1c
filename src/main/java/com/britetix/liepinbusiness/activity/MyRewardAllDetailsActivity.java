/*
 * Shows the details of one reward job passed in the launching intent. The header texts come from
 * the passed bean, and its nested list fills a vertical list. Nothing is fetched; initView sets
 * the layout manager that the adapter from initData needs.
 */
package com.britetix.liepinbusiness.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.adapter.MyRewardJobDetailsAdapter;
import com.britetix.liepinbusiness.bean.MyRewardAllBean;
import com.britetix.liepinbusiness.utils.DataTransferUtils;

import java.util.List;

public class MyRewardAllDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_job_name)
    TextView tv_job_name;
    @BindView(R.id.tv_com_name)
    TextView tv_com_name;
    @BindView(R.id.tv_reward_money)
    TextView tv_reward_money;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    private MyRewardJobDetailsAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_my_reward_all_details;
    }

    @Override
    public void initView() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        // Expects a serializable MyRewardAllBean.DataBean under the key "data"; without it the
        // screen keeps its layout defaults.
        MyRewardAllBean.DataBean data = (MyRewardAllBean.DataBean) getIntent().getSerializableExtra("data");
        if (data != null) {
            String work = data.getWork();
            String company = data.getCompany();
            int reward = data.getReward();
            int sum = data.getSum();
            String create_time = data.getCreate_time();
            tv_job_name.setText(work);
            tv_com_name.setText(company);
            // Example: reward 500 and sum 3 show as "悬赏金额500元" and "（已投递3人）".
            tv_reward_money.setText("悬赏金额"+reward+"元");
            tv_count.setText("（已投递"+sum+"人）");
            // The raw create_time string goes through DataTransferUtils.transferToCN for display.
            tv_time.setText(DataTransferUtils.transferToCN(create_time));
            List<MyRewardAllBean.DataBean.ListBean> list = data.getList();
            // With a null list no adapter is set, and the list stays empty.
            if(list!=null){
                adapter=new MyRewardJobDetailsAdapter(R.layout.my_reward_job_details_item,list,this);
                recycler.setAdapter(adapter);
            }
        }
    }

    @Override
    public void setListener() {

    }
}
