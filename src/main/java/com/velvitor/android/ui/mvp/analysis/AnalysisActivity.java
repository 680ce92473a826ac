package com.velvitor.android.ui.mvp.analysis;

import a.w.a.j;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.wallet.adapter.BillListAdapter;
import app.bill.BillPresenter;
import app.bill.BillView;
import app.util.ActivityStack;
import app.util.BillMoneyCalculator;
import app.util.Logger;
import app.util.MoneyFormatUtils;
import app.util.ToastUtils;

import com.velvitor.android.R;
import com.velvitor.android.bean.BillBean;
import com.velvitor.android.bean.BillMoneyBean;
import com.velvitor.android.ui.base.BaseActivity;

import e.a.a.f.g_2;
import e.a.a.h.k;
import e.a.a.h.m;
import e.a.a.h.q;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 消费分析
 */

public class AnalysisActivity extends BaseActivity implements View.OnClickListener,
                                                              BillView
{


    //顶部导航
    public FrameLayout backButton;

    //应还款项
    public TextView shouldPayText;
    //应还已还
    public TextView paidText;
    //应还未还
    public TextView unpaidText;
    //折线图
    public LineChartView lineChart;
    //账单列表
    public RecyclerView billList;
    //总计
    public TextView totalText;
    //账单presenter
    public BillPresenter presenter;
    //账单数据
    public List<BillBean> bills;
    //适配器
    public BillListAdapter adapter;


    /**
     * Opens this screen from any Context. No extras are passed, so everything shown comes from the
     * loads started in onCreate.
     */
    public static void start(Context context)
    {
        Intent intent = new Intent(context, AnalysisActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysis);
        // Order matters: views are bound before listeners use them, bills exists before the
        // adapter is built around it, and the presenter exists before the loads start.
        bindViews();
        setListeners();
        initPresenter();
        reportKey();
        initConfig();
        initKeyReporter();
    }

    /**
     * 绑定资源和控件
     */
    private void bindViews()
    {
        backButton = (FrameLayout) findViewById(R.id.fl_back);
        shouldPayText = (TextView) findViewById(R.id.tv_should_pay);
        paidText = (TextView) findViewById(R.id.tv_pay);
        unpaidText = (TextView) findViewById(R.id.tv_un_pay);
        lineChart = (LineChartView) findViewById(R.id.lcv);
        billList = (RecyclerView) findViewById(R.id.rv_analysis);
        totalText = (TextView) findViewById(R.id.tv_sum);
    }

    /**
     * 设置监听
     */
    private void setListeners()
    {
        backButton.setOnClickListener(this);
    }

    /**
     * 初始化presenter
     */
    private void initPresenter()
    {
        presenter = new BillPresenter(this);
    }

    /**
     * 初始化数据列表
     */
    private void reportKey()
    {
        bills = new ArrayList<>();
    }

    /**
     * 初始化配置
     */
    private void initConfig()
    {
        adapter = new BillListAdapter(bills, this);
        billList.setLayoutManager(new LinearLayoutManager(this));
        j dividerItemDecoration = new j(this,
                                                              (LinearLayoutManager.VERTICAL));
        dividerItemDecoration.a(
                a.j.c.b_2.c(this, R.drawable.recycler_item_decoratino));
        billList.addItemDecoration(dividerItemDecoration);
        billList.setAdapter(adapter);
    }


    /**
     * 初始化数据
     */
    private void initKeyReporter()
    {
        // Three separate loads, each answered through its own callback (showBills,
        // showBillMoneyItem, showBillMoneyList). Those callbacks write to different views, so they
        // can finish in any order. Only the first call passes true.
        presenter.loadBills(this, true);
        presenter.loadBillMoney(this, false);
        presenter.loadSingleBillMoney(this, false);
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.fl_back:
                ActivityStack.getInstance().finishActivity(this, true);
                break;
        }
    }

    @Override
    public void onError2(String msg)
    {
        ToastUtils.show(this, msg);
    }

    @Override
    public void showBillMoneyList(List<BillMoneyBean> billMoneyBeanList)
    {
        // A null or empty list leaves the chart untouched. showChart relies on this check because
        // it labels point 0.
        if (billMoneyBeanList != null && billMoneyBeanList.size() > 0)
        {
            showChart(billMoneyBeanList);
        }

    }

    @Override
    public void showBillMoneyItem(BillMoneyBean billMoneyBean)
    {
        if (billMoneyBean != null)
        {
            shouldPayText.setText(MoneyFormatUtils
                    .formatMoney(billMoneyBean.getTotal()));
            paidText.setText(MoneyFormatUtils.formatMoney
                    (billMoneyBean.getPayback()));
            // Unpaid is total minus paid back, e.g. 1000 - 300 = 700. It goes negative if more was
            // paid back than the total.
            unpaidText.setText(MoneyFormatUtils
                    .formatMoney(billMoneyBean.getTotal() - billMoneyBean
                            .getPayback()));
        }

    }

    @Override
    public void showBills(List<BillBean> bills)
    {
        if (bills != null && bills.size() > 0)
        {
            // Appends to the same list object the adapter was given, rather than replacing it, so
            // notifyDataSetChanged sees the new rows.
            this.bills.addAll(bills);
            adapter.notifyDataSetChanged();
            // The total covers only this batch, not rows already in the list. A null or empty
            // batch leaves the total text as it was.
            double count = 0;
            for (BillBean bill : bills)
            {
                count += bill.getInstalmentmoney();
            }
            totalText.setText(MoneyFormatUtils.formatMoney(count));
        }
    }

    /**
     * Draws one line with one point per entry of list. Each point's x position is its index, so
     * points, axisValues and year all line up by index.
     */
    private void showChart(final List<BillMoneyBean> list)
    {
        final List<m> points = new ArrayList<>();
        List<e.a.a.h.c_2> axisValues = new ArrayList<>();
        String[] xValue = new String[list.size()];
        for (int i = 0; i < list.size(); i++)
        {
            // Each x label is the bean's year, a slash, then its month.
            xValue[i] = list.get(i).getSyear() + "/" + list.get(i).getSmonth();
        }
        for (int i = 0; i < xValue.length; i++)
        {
            axisValues.add(new e.a.a.h.c_2(i).a(xValue[i]));
        }

        final int[] year = new int[list.size()];
        for (int i = 0; i < list.size(); i++)
        {
            // The cast drops the fraction, so a total of 1234.56 is plotted and labelled as 1234.
            year[i] = (int) list.get(i).getTotal();
        }

        for (int i = 0; i < year.length; i++)
        {
            points.add(new m(i, year[i]));

        }

        BillMoneyCalculator.findMaxTotal(list);
        BillMoneyCalculator.findMinTotalAlt(list);

        final e.a.a.h.j line = new e.a.a.h.j(points).b(Color.parseColor
                ("#999999"));
        final List<e.a.a.h.j> lines = new ArrayList<>();
        line.a(q.CIRCLE);
        line.a(false);
        line.b(false);
        line.c(true);
        line.e(1);
        line.e(true);
        line.f(true);
        line.c(Color.parseColor("#999999"));
        line.d(3);
        lines.add(line);
        k data = new k();
        data.a(lines);
        e.a.a.h.b_2 xAxis = new e.a.a.h.b_2();
        xAxis.d(false);
        xAxis.c(Color.parseColor("#333333"));
        xAxis.d(12);
        xAxis.a(true);
        xAxis.b(7);
        xAxis.a(axisValues);
        data.d(xAxis);

        xAxis.b(false);

        e.a.a.h.b_2 yAxis = new e.a.a.h.b_2();
        yAxis.a("");
        yAxis.d(10);
        yAxis.a((List<e.a.a.h.c_2>) null);
        yAxis.a(false);
        data.b(yAxis);
        lineChart.setInteractive(true);
        lineChart.setZoomType(g_2.HORIZONTAL);//只能水平缩放
        lineChart.setMaxZoom((float) 2);// 缩放倍数设置,缩放范围1-2
        lineChart.a(true, e.a.a.f.d_2.HORIZONTAL);
        lineChart.setLineChartData(data);
        lineChart.setVisibility(View.VISIBLE);
        final Viewport v = new Viewport(lineChart.getMaximumViewport());

        // The range is padded by half the spread on each side. For example, min 200 and max 1000
        // give a spread of 800, so the range runs from -200 to 1400. If all totals are equal the
        // spread is 0 and both ends equal that value.
        v.d = (float) (BillMoneyCalculator
                .findMinTotalAlt(list) - ((BillMoneyCalculator
                .findMaxTotal(list) - BillMoneyCalculator.findMinTotalAlt
                (list)) / 2.0));//坐标轴最小数值：最小值减去最大最小差值的一半
        v.b = (float) (BillMoneyCalculator
                .findMaxTotal(list) + ((BillMoneyCalculator
                .findMaxTotal(list) - BillMoneyCalculator.findMinTotalAlt
                (list)) / 2.0));//坐标轴最大数值：最大值加上最大最小差值的一半

        v.a = -1;
        // With more than seven points, the padded viewport becomes the maximum and the current one
        // is limited to seven points. With exactly seven points neither setMaximumViewport call
        // runs.
        if (axisValues.size() > 7)
        {
            lineChart.setMaximumViewport(v);
        }
        //设置屏幕显示大小
        if (axisValues.size() > 7)
        {
            v.c_4 = 7;//一屏最多显示7个点
        } else
        {
            v.c_4 = axisValues.size();
        }

        if (axisValues.size() < 7)
        {
            lineChart.setMaximumViewport(v);
        }
        lineChart.setCurrentViewport(v);
        //将点上的y轴数据都置空
        for (int i = 0; i < points.size(); i++)
        {
            // Every label is blanked first, so at most one point shows its value at a time.
            points.get(i).a("");
        }
        //默认显示第一个点的y轴数据，点击时显示当前点的y轴数据
        points.get(0).a(String.valueOf(year[0]));
        lineChart.setOnValueTouchListener(new e.a.a.g.j()
        {
            @Override
            public void a(int lineIndex, int pointIndex, m value)
            {
                Logger.log("lineIndex" + "+" + "pointIndex+",
                        lineIndex + "+" + pointIndex);
                for (int i = 0; i < points.size(); i++)
                {
                    points.get(i).a("");
                }
                // pointIndex is used on both points and year, which were filled from list in the
                // same order.
                points.get(pointIndex).a(String.valueOf
                        (year[pointIndex]));
            }

            @Override
            public void a()
            {

            }

        });
    }
}
