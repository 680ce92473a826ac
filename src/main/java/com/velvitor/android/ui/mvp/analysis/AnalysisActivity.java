/*
 * Shows a bill analysis screen with a summary of amounts due, paid and unpaid, a list of bills
 * with their summed instalments, and a line chart of totals per year/month. onCreate binds the
 * views and creates a BillPresenter with this activity as its BillView. It then builds the list
 * adapter and fires three loads. Results come back through showBills, showBillMoneyItem and
 * showBillMoneyList, and onError shows any failure as a toast. The bills list is shared: the
 * adapter reads it and showBills appends to it, so it must exist before the adapter is built.
 */
package com.velvitor.android.ui.mvp.analysis;

import androidx.recyclerview.widget.DividerItemDecoration;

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

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;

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
     * Opens this screen from any Context with a plain explicit Intent that carries no extras.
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
        // Order matters here: views are bound before listeners and the adapter use them, reportKey
        // creates the bills list before initConfig hands it to the adapter, and the presenter
        // exists before initKeyReporter calls it.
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
        backButton = findViewById(R.id.fl_back);
        shouldPayText = findViewById(R.id.tv_should_pay);
        paidText = findViewById(R.id.tv_pay);
        unpaidText = findViewById(R.id.tv_un_pay);
        lineChart = findViewById(R.id.lcv);
        billList = findViewById(R.id.rv_analysis);
        totalText = findViewById(R.id.tv_sum);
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
        // Created once and given to the adapter in initConfig; showBills adds to this same list
        // and then notifies the adapter.
        bills = new ArrayList<>();
    }

    /**
     * 初始化配置
     */
    private void initConfig()
    {
        adapter = new BillListAdapter(bills, this);
        billList.setLayoutManager(new LinearLayoutManager(this));
        // Rows are separated by the custom divider drawable set below rather than the platform
        // default.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                                                              (LinearLayoutManager.VERTICAL));
        dividerItemDecoration.setDrawable(
                androidx.core.content.ContextCompat.getDrawable(this, R.drawable.recycler_item_decoratino));
        billList.addItemDecoration(dividerItemDecoration);
        billList.setAdapter(adapter);
    }


    /**
     * 初始化数据
     */
    private void initKeyReporter()
    {
        // Three independent requests, each answered through its own BillView callback; only the
        // first passes true.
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
                // The back control closes the screen through the shared ActivityStack.
                ActivityStack.getInstance().finishActivity(this, true);
                break;
        }
    }

    @Override
    public void onError(String msg)
    {
        ToastUtils.show(this, msg);
    }

    @Override
    public void showBillMoneyList(List<BillMoneyBean> billMoneyBeanList)
    {
        // A null or empty list leaves the chart untouched, which also keeps showChart from
        // indexing into an empty list.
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
            // Unpaid is derived as total minus payback: a total of 1000 with 400 paid back shows
            // 600 as unpaid.
            shouldPayText.setText(MoneyFormatUtils
                    .formatMoney(billMoneyBean.getTotal()));
            paidText.setText(MoneyFormatUtils.formatMoney
                    (billMoneyBean.getPayback()));
            unpaidText.setText(MoneyFormatUtils
                    .formatMoney(billMoneyBean.getTotal() - billMoneyBean
                            .getPayback()));
        }

    }

    @Override
    public void showBills(List<BillBean> bills)
    {
        // Null or empty input changes nothing. Otherwise the batch is appended to the existing
        // list, and the total is summed over this batch only: instalments of 100.5 and 200 give
        // 300.5.
        if (bills != null && bills.size() > 0)
        {
            this.bills.addAll(bills);
            adapter.notifyDataSetChanged();
            double count = 0;
            for (BillBean bill : bills)
            {
                count += bill.getInstalmentmoney();
            }
            totalText.setText(MoneyFormatUtils.formatMoney(count));
        }
    }

    /**
     * Builds one gray line with a point per entry, placed at x equal to the entry's index, and
     * labels the x axis with each entry's year/month. It pads the vertical range and limits the
     * visible window to seven points, with horizontal scrolling and zoom. Only one point shows a
     * value label at a time. The caller must pass a non-empty list, because the first point is
     * labelled unconditionally.
     */
    private void showChart(final List<BillMoneyBean> list)
    {
        final List<PointValue> points = new ArrayList<>();
        List<lecho.lib.hellocharts.model.AxisValue> axisValues = new ArrayList<>();
        String[] xValue = new String[list.size()];
        for (int i = 0; i < list.size(); i++)
        {
            xValue[i] = list.get(i).getSyear() + "/" + list.get(i).getSmonth();
        }
        for (int i = 0; i < xValue.length; i++)
        {
            axisValues.add(new lecho.lib.hellocharts.model.AxisValue(i).setLabel(xValue[i]));
        }

        final int[] year = new int[list.size()];
        for (int i = 0; i < list.size(); i++)
        {
            // The int cast truncates each total to a whole number, so 1234.9 is plotted and
            // labelled as 1234.
            year[i] = (int) list.get(i).getTotal();
        }

        for (int i = 0; i < year.length; i++)
        {
            // x is the index, which matches the AxisValue index, so each point sits above its
            // year/month label.
            points.add(new PointValue(i, year[i]));

        }

        BillMoneyCalculator.findMaxTotal(list);
        BillMoneyCalculator.findMinTotalAlt(list);

        final lecho.lib.hellocharts.model.Line line = new lecho.lib.hellocharts.model.Line(points).setColor(Color.parseColor
                ("#999999"));
        final List<lecho.lib.hellocharts.model.Line> lines = new ArrayList<>();
        line.setShape(ValueShape.CIRCLE);
        line.setCubic(false);
        line.setFilled(false);
        line.setHasLabels(true);
        line.setStrokeWidth(1);
        line.setHasLines(true);
        line.setHasPoints(true);
        line.setPointColor(Color.parseColor("#999999"));
        line.setPointRadius(3);
        lines.add(line);
        LineChartData data = new LineChartData();
        data.setLines(lines);
        lecho.lib.hellocharts.model.Axis xAxis = new lecho.lib.hellocharts.model.Axis();
        xAxis.setHasTiltedLabels(false);
        xAxis.setTextColor(Color.parseColor("#333333"));
        xAxis.setTextSize(12);
        xAxis.setAutoGenerated(true);
        xAxis.setMaxLabelChars(7);
        xAxis.setValues(axisValues);
        data.setAxisXBottom(xAxis);

        xAxis.setHasLines(false);

        lecho.lib.hellocharts.model.Axis yAxis = new lecho.lib.hellocharts.model.Axis();
        yAxis.setName("");
        yAxis.setTextSize(10);
        yAxis.setValues(null);
        yAxis.setAutoGenerated(false);
        data.setAxisYLeft(yAxis);
        lineChart.setInteractive(true);
        lineChart.setZoomType(ZoomType.HORIZONTAL);//只能水平缩放
        lineChart.setMaxZoom(2f);// 缩放倍数设置,缩放范围1-2
        lineChart.setContainerScrollEnabled(true, lecho.lib.hellocharts.gesture.ContainerScrollType.HORIZONTAL);
        lineChart.setLineChartData(data);
        lineChart.setVisibility(View.VISIBLE);
        // Starts from a copy of the chart's computed maximum viewport, whose edges are then
        // overridden below.
        final Viewport v = new Viewport(lineChart.getMaximumViewport());

        // Worked example: totals from 200 to 800 give a spread of 600, so bottom = 200 - 300 =
        // -100 and top = 800 + 300 = 1100. When every total is equal the spread is 0 and bottom
        // equals top.
        v.bottom = (float) (BillMoneyCalculator
                .findMinTotalAlt(list) - ((BillMoneyCalculator
                .findMaxTotal(list) - BillMoneyCalculator.findMinTotalAlt
                (list)) / 2.0));//坐标轴最小数值：最小值减去最大最小差值的一半
        v.top = (float) (BillMoneyCalculator
                .findMaxTotal(list) + ((BillMoneyCalculator
                .findMaxTotal(list) - BillMoneyCalculator.findMinTotalAlt
                (list)) / 2.0));//坐标轴最大数值：最大值加上最大最小差值的一半

        // Starting at -1 leaves one unit of space before the first point at x = 0.
        v.left = -1;
        // With more than seven points, the padded viewport becomes the maximum and the current one
        // is limited to seven points. With seven or fewer it becomes the maximum once its right
        // edge is set.
        if (axisValues.size() > 7)
        {
            lineChart.setMaximumViewport(v);
        }
        //设置屏幕显示大小
        if (axisValues.size() > 7)
        {
            v.right = 7;//一屏最多显示7个点
        } else
        {
            // With five points the window runs from -1 to 5, so every point fits on screen.
            v.right = axisValues.size();
        }

        if (axisValues.size() <= 7)
        {
            lineChart.setMaximumViewport(v);
        }
        lineChart.setCurrentViewport(v);
        //将点上的y轴数据都置空
        for (int i = 0; i < points.size(); i++)
        {
            // All labels are cleared first so that only the point labelled below shows its value.
            points.get(i).setLabel("");
        }
        //默认显示第一个点的y轴数据，点击时显示当前点的y轴数据
        points.get(0).setLabel(String.valueOf(year[0]));
        // This listener captures points and year, which is why both are final. Tapping a point
        // clears all labels and then labels only the tapped point with its truncated total.
        // pointIndex is used directly in both arrays because the chart holds a single line built
        // from them in the same order.
        lineChart.setOnValueTouchListener(new lecho.lib.hellocharts.listener.LineChartOnValueSelectListener()
        {
            @Override
            public void onValueSelected(int lineIndex, int pointIndex, PointValue value)
            {
                Logger.log("lineIndex" + "+" + "pointIndex+",
                        lineIndex + "+" + pointIndex);
                for (int i = 0; i < points.size(); i++)
                {
                    points.get(i).setLabel("");
                }
                points.get(pointIndex).setLabel(String.valueOf
                        (year[pointIndex]));
            }

            @Override
            public void onValueDeselected()
            {

            }

        });
    }
}
