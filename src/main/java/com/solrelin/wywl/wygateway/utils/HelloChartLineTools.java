/*
 * Builds hellocharts pie, line and column models and installs them into the views passed in,
 * making each view visible. The line and column methods share one path. They walk the
 * HeartRateBean list once, using the index as x, getData() as y and getTime() as the x label, and
 * track the largest value. Then they style one series, attach axes, and only after the data is set
 * do they shape the viewport from the view's maximum viewport. They differ in scaling: fixed y
 * ranges padded above the peak, a scrollable window over the last points, or a top padded by ten
 * percent.
 */
package com.solrelin.wywl.wygateway.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import com.solrelin.wywl.wygateway.bean.HeartRateBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lecho.lib.hellocharts.formatter.SimpleColumnChartValueFormatter;
import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
import lecho.lib.hellocharts.formatter.SimplePieChartValueFormatter;
import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.PieChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;

public class HelloChartLineTools {
    private static final String TAG = "HelloChartLineTools";

    //初始化饼图
    public static void initPieChart(List<SliceValue> values, PieChartView mPieChartView){
        for (int i = 0;i<values.size();i++){
            SliceValue value=values.get(i);
            value.setLabel(values.get(i).getValue()+"%");
            values.set(i,value);
        }
        // Inside labels are off while selection-only labels are on, so a slice's "%" label shows
        // only when that slice is selected.
        PieChartData mPieChartData = new PieChartData(values);
        //设置formatter
        mPieChartData.setFormatter(new SimplePieChartValueFormatter(2));
        //是否显示颜色块对应的数值
        mPieChartData.setHasLabels(false);
        //是否只有当选择的时候显示颜色块对应的数值
        mPieChartData.setHasLabelsOnlyForSelected(true);
        //是否显示每块颜色占的比例值
        mPieChartData.setHasLabelsOutside(false);
        //颜色块对应的数值的字体大小
        mPieChartData.setValueLabelTextSize(14);
        //颜色块对应的数值的字体颜色
        mPieChartData.setValueLabelsTextColor(Color.WHITE);
        //是否有中心圆
        mPieChartData.setHasCenterCircle(true);
        //中心圆颜色
        mPieChartData.setCenterCircleColor(Color.WHITE);
        //中心圆占饼状图的比例
        mPieChartData.setCenterCircleScale(0.6f);
        //中心圆字体1的颜色
        mPieChartData.setCenterText1Color(Color.GRAY);
        //中心圆字体1大小
        mPieChartData.setCenterText1FontSize(14);
        //中心圆字体2颜色
        mPieChartData.setCenterText2Color(Color.YELLOW);
        //中心圆字体2大小
        mPieChartData.setCenterText2FontSize(16);


        //颜色块之间的间隙
        mPieChartData.setSlicesSpacing(0);

        // The data goes in before the view settings. Touch rotation is disabled, the chart is
        // turned to 180 degrees with animation, and the values animate in over 1000 ms.
        mPieChartView.setPieChartData(mPieChartData);
        //设置圆环宽度
        mPieChartView.setCircleFillRatio(1f);
        mPieChartView.setChartRotationEnabled(false);
        mPieChartView.setChartRotation(180,true);
        mPieChartView.startDataAnimation(1000);
        mPieChartView.setOnValueTouchListener(new PieChartOnValueSelectListener() {
            @Override
            public void onValueSelected(int arcIndex, SliceValue value) {

            }

            @Override
            public void onValueDeselected() {

            }
        });
    }

    /**
     * 设置折点的数值
     */
    public static void setChartViewData(List<HeartRateBean> heartList, LineChartView mChartView,int color) {
        // Produces a static line chart. Interaction and scrolling are off, the y axis is a fixed
        // 0-to-maxData range, and at most 31 x positions show in the current window.
        mChartView.setVisibility(View.VISIBLE);
        //折点
        List<PointValue> pointValues = new ArrayList<>();
        //x轴显示
        List<AxisValue> xValues = new ArrayList<>();
        List<Integer> xRightValues = new ArrayList<>();
        // maxP stays 0 for an empty list or when every value is 0 or below. The cast drops
        // fractions, so a peak of 72.9 counts as 72.
        int maxP=0;//y轴最大矿小区间
        for (int i=0;i<heartList.size();i++){
            if (heartList.get(i).getData()>maxP){
                maxP=(int) heartList.get(i).getData();
            }

            // The list index is the x coordinate, so points are evenly spaced whatever their time
            // labels say; the label for position i comes from the same item.
            PointValue value0 = new PointValue(i, heartList.get(i).getData());
            pointValues.add(value0);
            AxisValue aValue0 = new AxisValue(i);
            xValues.add(aValue0.setLabel(heartList.get(i).getTime()));
            xRightValues.add((int) heartList.get(i).getData());
        }

        int maxX=0;
        int minX=0;
        int maxY=0;
        // maxY holds the point count and maxX the largest truncated value. For an empty list all
        // three stay 0, which later gives a viewport 10 units tall and zero units wide.
        if(xRightValues.size()>0){
            maxY=heartList.size();
            maxX=Collections.max(xRightValues);
            minX=Collections.min(xRightValues);
            Log.e(TAG,"最大的点："+maxX);
            Log.e(TAG,"最小的点："+minX);
            Log.e(TAG,"数据点："+maxY);
        }
        //一组数据point组成一条线
        //定义一条线
        Line line0 = new Line(pointValues);
        // A color argument of 0 falls back to #27B48D when the line is styled below; any other int
        // is used directly as the line color.
        List<Line> lines = new ArrayList<>();
        //线样式
        line0.setHasLabels(false);
        //折点形状是圆形的
        line0.setShape(ValueShape.CIRCLE);
        //点半径
        line0.setPointRadius(3);
        //是否为平滑曲线
        line0.setCubic(false);
        //是否区域填充
        line0.setFilled(false);
        //折点位置是否显示数值
        line0.setHasLabelsOnlyForSelected(true);
        //是否线连接
        line0.setHasLines(true);
        //是否显示点
        line0.setHasPoints(true);
        //线颜色
        line0.setColor(color==0?Color.parseColor("#27B48D"):color);
        //线宽度
        line0.setStrokeWidth(1);
        lines.add(line0);
        LineChartData data = new LineChartData();
        //重点linedata数据
        data.setLines(lines);
        data.setBaseValue(Float.NEGATIVE_INFINITY);
        //坐标轴
        Axis xAxis = new Axis();
        //刻度文字大小
        xAxis.setTextSize(12);
        //刻度文字颜色
        xAxis.setTextColor(Color.parseColor("#999999"));
        //设置最多能显示字符的个数
        xAxis.setMaxLabelChars(2);
        //是否显示轴刻度线
        xAxis.setHasLines(false);

        xAxis.setValues(xValues);

        data.setAxisXBottom(xAxis);
        //y轴  设置最大最小value值
        int maxData=0;
        // Axis top is the peak plus 10 when the peak is below 10, otherwise 1.25 times the peak
        // truncated. A peak of 80 gives 100 and a peak of 6 gives 16; step 1 creates one axis
        // value per unit.
        if (maxP<10){
            maxData=maxP+10;
        }else {
            maxData=(int) (maxP * 1.25);
        }
        Axis yAxis = Axis.generateAxisFromRange(0,maxData,1);
        yAxis.setTextSize(12);
        yAxis.setTextColor(Color.parseColor("#999999"));
        yAxis.setLineColor(Color.parseColor("#999999"));//轴线颜色
        yAxis.setHasLines(true);
        yAxis.setHasSeparationLine(false);
        data.setAxisYLeft(yAxis);
        //设置行为属性，支持缩放、滑动以及平移
        mChartView.setInteractive(false);

        mChartView.setScrollEnabled(false);
        // The data is set before getMaximumViewport is read, so the copied viewport starts from
        // the view's bounds for this data.
        mChartView.setLineChartData(data);
        Viewport port;
        port = new Viewport(mChartView.getMaximumViewport());

        int maxYData=0;
        // Viewport top is 10 when the peak is below 10, otherwise the peak plus 15 percent
        // truncated, so 80 gives 92. This can be lower than the axis range above, which reaches
        // 100 for the same peak.
        if (maxX<10){
            maxYData=10;
        }else {
            maxYData=(int) (maxX + (maxX * 0.15));
        }
        port.top=maxYData;
        port.bottom=0;
        mChartView.setMaximumViewport(port);
        //当前展示的宽度
        port.left = 0;
        // The window width is the point count capped at 31. With 45 points the view shows x 0 to
        // 31, and later points lie to its right.
        port.right =(maxY>31?31:maxY);
        mChartView.setCurrentViewportWithAnimation(port, 1000);
    }

    /**
     * 设置折点的数值
     */
    public static void setChartViewDataScroll(List<HeartRateBean> heartList, LineChartView mChartView,int color) {
        // The whole list is logged as JSON before drawing, so large lists produce long log lines.
        LogUtils.d("heartList=="+ JsonUtils.parseBeantojson(heartList));
        // Unlike setChartViewData, this chart is interactive. It allows horizontal zoom up to 20x
        // and horizontal container scrolling, and shows a selected point's value with two decimal
        // digits.
        mChartView.setVisibility(View.VISIBLE);
        //折点
        List<PointValue> pointValues = new ArrayList<>();
        //x轴显示
        List<AxisValue> xValues = new ArrayList<>();
        List<Integer> xRightValues = new ArrayList<>();
        int maxP=0;//y轴最大矿小区间
        for (int i=0;i<heartList.size();i++){
            if (heartList.get(i).getData()>maxP){
                maxP=(int) heartList.get(i).getData();
            }

            PointValue value0 = new PointValue(i, heartList.get(i).getData());
            pointValues.add(value0);
            AxisValue aValue0 = new AxisValue(i);
            xValues.add(aValue0.setLabel(heartList.get(i).getTime()));
            xRightValues.add((int) heartList.get(i).getData());
        }

        int maxX=0;
        int minX=0;
        int maxY=0;
        if(xRightValues.size()>0){
            maxY=heartList.size();
            maxX=Collections.max(xRightValues);
            minX=Collections.min(xRightValues);
            Log.e(TAG,"最大的点："+maxX);
            Log.e(TAG,"最小的点："+minX);
            Log.e(TAG,"数据点："+maxY);
        }
        //一组数据point组成一条线
        //定义一条线
        Line line0 = new Line(pointValues);
        List<Line> lines = new ArrayList<>();
        //设置数值提示的配置器
        line0.setFormatter(new SimpleLineChartValueFormatter(2));
        //线样式
        line0.setHasLabels(true);
        //折点形状是圆形的
        line0.setShape(ValueShape.CIRCLE);
        //点半径
        line0.setPointRadius(3);
        //是否为平滑曲线
        line0.setCubic(false);
        //是否区域填充
        line0.setFilled(false);
        //折点位置是否显示数值
        line0.setHasLabelsOnlyForSelected(true);
        //是否线连接
        line0.setHasLines(true);
        //是否显示点
        line0.setHasPoints(true);
        //线颜色
        line0.setColor(color==0?Color.parseColor("#27B48D"):color);
        //线宽度
        line0.setStrokeWidth(1);
        lines.add(line0);
        LineChartData data = new LineChartData();
        //重点linedata数据
        data.setLines(lines);
        data.setBaseValue(Float.NaN);
        //坐标轴
        Axis xAxis = new Axis();
        xAxis.setHasTiltedLabels(true);
        //刻度文字大小
        xAxis.setTextSize(10);
        //刻度文字颜色
        xAxis.setTextColor(Color.parseColor("#999999"));
        //设置最多能显示字符的个数
        xAxis.setMaxLabelChars(2);
        //是否显示轴刻度线
        xAxis.setHasLines(false);

        xAxis.setValues(xValues);

        data.setAxisXBottom(xAxis);
        LogUtils.d("maxValue="+maxP);
        //y轴
        Axis yAxis=new Axis();
        // This axis is given no values, unlike the fixed 0-to-max axis of setChartViewData, so its
        // range is not built from maxP; labels may use up to four characters.
        yAxis.setMaxLabelChars(4);
        yAxis.setTextSize(10);
        yAxis.setTextColor(Color.parseColor("#999999"));
        yAxis.setLineColor(Color.parseColor("#999999"));//轴线颜色
        yAxis.setHasLines(true);
        yAxis.setHasSeparationLine(false);
        data.setAxisYLeft(yAxis);
        //缩放类置为水平缩放
        mChartView.setInteractive(true);//设置图表是可以交互的（缩放，平移等操作）
        mChartView.setZoomType(ZoomType.HORIZONTAL);//设置缩放方向
        mChartView.setMaxZoom((float) 20);//最大放大比例
        mChartView.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);//可在X轴横向滑动
        mChartView.setZoomEnabled(true);
        mChartView.setVisibility(View.VISIBLE);
        mChartView.setLineChartData(data);
        // The initial window sits at the right end. Its left edge is the maximum right minus 5,
        // clamped to the maximum left, so with x running 0 to 19 it spans 14 to 19 and earlier
        // points are reached by scrolling left.
        Viewport v = new Viewport(mChartView.getMaximumViewport());
        //初始显示X轴右端的区间
        v.left = Math.max(mChartView.getMaximumViewport().left, mChartView.getMaximumViewport().right - 5);
        v.right = mChartView.getMaximumViewport().right;
        //一些属性的设置
        v.top = mChartView.getMaximumViewport().top;
        // The bottom is pinned to 0 while the top stays at the maximum viewport's top, so any
        // values below 0 start outside the window.
        v.bottom = 0;
        mChartView.setCurrentViewportWithAnimation(v, 1000);
    }

    /**
     * Builds a fixed column chart with one subcolumn per item, all in the given color. Unlike the
     * line methods, a color of 0 is used as is, with no default.
     */
    public static void setColumChartViewData(List<HeartRateBean> heartList, ColumnChartView mColumChartView, int color){
        mColumChartView.setVisibility(View.VISIBLE);

        // maxP truncates each value as in the line methods; axisYBottom stays 0 and becomes the
        // viewport bottom.
        int maxP=0;//y轴最大矿小区间
        int axisYBottom = 0;
        //x轴显示
        List<AxisValue> xValues = new ArrayList<>();
        for(int i=0;i<heartList.size();i++){
            if (heartList.get(i).getData()>maxP){
                maxP=(int) heartList.get(i).getData();
            }
            AxisValue aValue0 = new AxisValue(i);
            xValues.add(aValue0.setLabel(heartList.get(i).getTime()));
        }

        List<Column> columns = new ArrayList<Column>();
        for (int i = 0; i < heartList.size(); i++) {
            List<SubcolumnValue> values = new ArrayList<>();
            //柱状条的数据源
            SubcolumnValue value = new SubcolumnValue(heartList.get(i).getData(), color);
            values.add(value);
            Column column = new Column(values);
            //是否需要显示柱的点
            column.setHasLabels(false);
            column.setHasLabelsOnlyForSelected(true);
            columns.add(column);
        }
        ColumnChartData data = new ColumnChartData(columns);
        //底部数据显示
        Axis xAxis = new Axis();
        xAxis.setTypeface(Typeface.DEFAULT);
        xAxis.setValues(xValues);
        //设置y轴网格虚线类型
        Axis yAxisLines = new Axis().setHasLines(true);

        // A list of exactly 7 items gets one-character x labels and columns filling 30 percent of
        // each slot. Other sizes allow two characters and keep the default fill ratio.
        if (heartList.size()==7){
            xAxis.setMaxLabelChars(1);
            data.setFillRatio(0.3f);
        }else{
            xAxis.setMaxLabelChars(2);
        }
        xAxis.setTextColor(Color.parseColor("#999999"));
        data.setAxisXBottom(xAxis);

        data.setAxisYLeft(yAxisLines);


        int maxData=0;
        // Axis top is 10 when the truncated peak is below 9, otherwise 1.25 times the peak, so a
        // peak of 40 gives an axis from 0 to 50.
        if (maxP<9){
            maxData=10;
        }else {
            maxData=(int) (maxP * 1.25);
        }
        Axis yAxis = Axis.generateAxisFromRange(0,maxData,1);
        yAxis.setMaxLabelChars(4);
        yAxis.setTextSize(12);
        yAxis.setTextColor(Color.parseColor("#999999"));
        yAxis.setLineColor(Color.parseColor("#999999"));//轴线颜色
        yAxis.setHasLines(true);
        yAxis.setHasSeparationLine(false);
        data.setAxisYLeft(yAxis);
        mColumChartView.setColumnChartData(data);
        List<Integer> xRightValues = new ArrayList<>();
        for (int m=0;m<heartList.size();m++){
            xRightValues.add((int) heartList.get(m).getData());
        }

        // Viewport arguments are left, top, right, bottom, so x runs from -0.5 to size+1. The top
        // starts as the maximum viewport's height and is replaced below when the list is
        // non-empty.
        Viewport v = new Viewport(-0.5F, mColumChartView.getMaximumViewport().height(), heartList.size()+1, axisYBottom);
        int maxX=0;
        if(xRightValues.size()>0){
            maxX=Collections.max(xRightValues);
            float maxYData=0;
            // Top is 11 when the largest truncated value is below 9, otherwise 1.25 times it
            // truncated, so a peak of 40 again gives 50.
            if (Float.valueOf(maxX) < 9) {
                maxYData = 11;
            } else {
                maxYData = (int) (Float.valueOf(maxX) * 1.25);
            }

            v.top = maxYData;
        }
        v.bottom = 0;
        mColumChartView.setMaximumViewport(v);
        //坐标轴起始点
        v.left =0;
        // After the wider maximum is set, the current window starts at x 0 and is as wide as the
        // item count, capped at 31. Zoom and scroll are off, so this window is all the user sees.
        int size = heartList.size();

        v.right =(size > 31 ? 31 : size);

        mColumChartView.setZoomEnabled(false);
        mColumChartView.setScrollEnabled(false);
        //执行动画
        mColumChartView.setCurrentViewportWithAnimation(v, 1000);
    }

    /**
     * 设置柱状图数据
     */
    public static void setColumChartViewDataStatis(List<HeartRateBean> mListBean, ColumnChartView mColumChartView,  int columnChartColor) {
        // Works like setColumChartViewData with four differences. Values stay float, a selected
        // column's label shows four decimal digits, the y axis has no fixed range, and the top is
        // padded by ten percent.
        mColumChartView.setVisibility(View.VISIBLE);

        float yAxisBottom = 0;

        //x轴显示

        List<AxisValue> xValues = new ArrayList<>();
        LogUtils.d("柱状图数据:"+JsonUtils.parseBeantojson(mListBean));
        // The float maximum keeps fractions, but it stays 0 for an empty list or one with no
        // positive values.
        float maxP=0;
        for(int i=0;i<mListBean.size();i++){
            if (mListBean.get(i).getData()>maxP){
                maxP=mListBean.get(i).getData();
            }
            AxisValue aValue0 = new AxisValue(i);
            xValues.add(aValue0.setLabel(mListBean.get(i).getTime()));
        }
        List<Column> columns = new ArrayList<>();

        for (int i = 0; i < mListBean.size(); i++) {
            List<SubcolumnValue> values = new ArrayList<>();
            //柱状条的数据源
            SubcolumnValue value = new SubcolumnValue(mListBean.get(i).getData(), columnChartColor);
            values.add(value);
            Column column = new Column(values);
            column.setFormatter(new SimpleColumnChartValueFormatter(4));
            //是否需要显示柱的点
            column.setHasLabels(false);
            column.setHasLabelsOnlyForSelected(true);
            columns.add(column);
        }
        ColumnChartData data = new ColumnChartData(columns);
        //底部数据显示
        Axis xAxis = new Axis();
        xAxis.setTypeface(Typeface.DEFAULT);
        xAxis.setValues(xValues);
        //设置y轴网格虚线类型
        Axis yAxisLines = new Axis().setHasLines(true);

        if (mListBean.size()==7){
                xAxis.setMaxLabelChars(1);
                data.setFillRatio(0.3f);
            LogUtils.d("周==================");

        }else{
            xAxis.setMaxLabelChars(2);
        }
        xAxis.setTextColor(Color.parseColor("#999999"));
        data.setAxisXBottom(xAxis);

        data.setAxisYLeft(yAxisLines);


        // This y axis allows five label characters and uses a lighter axis line color than the
        // other charts.
        Axis yAxis = new Axis();
        yAxis.setMaxLabelChars(5);
        yAxis.setTextSize(12);
        yAxis.setTextColor(Color.parseColor("#999999"));
        yAxis.setLineColor(Color.parseColor("#E8E9EB"));//轴线颜色
        yAxis.setHasLines(true);
        yAxis.setHasSeparationLine(false);
        data.setAxisYLeft(yAxis);
        mColumChartView.setColumnChartData(data);

        List<Float> xRightValues = new ArrayList<>();
        for (int m=0;m<mListBean.size();m++){
            xRightValues.add(mListBean.get(m).getData());
        }

        // x runs from -0.5 to the item count. The top starts at the maximum viewport's height and
        // stays there for an empty list.
        Viewport v = new Viewport(-0.5f, mColumChartView.getMaximumViewport().height(), mListBean.size(), yAxisBottom);
        if(xRightValues.size()>0){
            Float maxV=Collections.max(xRightValues);
            float maxYData=0;
            // Top is 1 when the largest value is exactly 0, so the viewport keeps a height;
            // otherwise it is 1.1 times that value, so 50 gives 55.
            if (maxV==0) {
                maxYData = 1;
            } else {
                maxYData=(float) (maxV*1.1);
            }
            v.top = maxYData;
        }
        v.bottom = 0;
        mColumChartView.setMaximumViewport(v);
        //坐标轴起始点
        v.left =-1;
        // The current window starts at x -1, half a unit left of the maximum's left edge, and
        // extends to the item count capped at 31.
        int size = mListBean.size();
        v.right =(size > 31 ? 31 : size);

        mColumChartView.setZoomEnabled(false);
        mColumChartView.setScrollEnabled(false);
        //执行动画
        mColumChartView.setCurrentViewportWithAnimation(v, 1000);

    }

}
