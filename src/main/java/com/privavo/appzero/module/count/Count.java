/*
 * Shows order statistics. On creation it asks HougeModule for day and month order counts, and each
 * reply comes back through successHandle tagged DAY_ORDER or MONTH_ORDER, which decides which row
 * of counters it fills. A button, or the layout around it, shows and hides a grid of the last
 * twelve months, newest first. Picking a month relabels the button and requests that month's
 * counts, which overwrite the month row. The ifClick flag is shared by the two toggles and the
 * grid's item click, and tracks whether the grid is showing.
 */
package com.privavo.appzero.module.count;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privavo.appzero.R;
import com.privavo.appzero.common.base.BaseActivity;
import com.privavo.appzero.common.data.mode.hougeModule.HougeModule;
import com.privavo.appzero.common.widgets.view.GridViewExtend;
import com.privavo.appzero.module.count.adapter.MonthListAdapter;
import com.privavo.appzero.module.count.bean.CountBean;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class Count extends BaseActivity {

    private LinearLayout ll_title_left;

    private int mYear;
    private int mMonth;
    private int mDay;
    private int mNextDay;
    private CountBean countVo;
    private String day;
    private String beforeDay;
    private GridViewExtend lv_month_list;
    private Button button;
    private LinearLayout ll_button;
    /**
     * 0 means the month grid is hidden and 1 means it is shown; every handler that changes the
     * grid's visibility also updates this flag, so the next toggle goes the other way.
     */
    private int ifClick = 0;
    private String[] strs ;
    /**
     * Fixed-size view over strs from Arrays.asList, so reversing it in initData also reorders
     * strs; after that, index 0 is the current month.
     */
    private List<String> list;
    private TextView tv_title_address;
    private MonthListAdapter<Object> monthListAdapter;


    private TextView tv_today_total;
    private TextView tv_today_sented;
    private TextView tv_today_no;
    private TextView tv_today_money;
    private TextView tv_yesterday_total;
    private TextView tv_yesterday_sented;
    private TextView tv_yesterday_no;
    private TextView tv_yesterday_money;
    private TextView tv_total;
    private TextView tv_sented;
    private TextView tv_no;
    private TextView tv_money;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.count_fragment);
        // initView must run first, because initData uses lv_month_list and button, which are only
        // looked up there.
        initView();

        initData();

    }

    private void initView() {
        ll_title_left = (LinearLayout) findViewById(R.id.ll_title_left);
        ll_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title_address = (TextView) findViewById(R.id.tv_title_address);
        tv_title_address.setText("统计");

        tv_today_total = (TextView) findViewById(R.id.tv_today_total);
        tv_today_sented = (TextView) findViewById(R.id.tv_today_sented);
        tv_today_no = (TextView) findViewById(R.id.tv_today_no);
        tv_today_money = (TextView) findViewById(R.id.tv_today_money);
        tv_yesterday_total = (TextView) findViewById(R.id.tv_yesterday_total);
        tv_yesterday_sented = (TextView) findViewById(R.id.tv_yesterday_sented);
        tv_yesterday_no = (TextView) findViewById(R.id.tv_yesterday_no);
        tv_yesterday_money = (TextView) findViewById(R.id.tv_yesterday_money);
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_sented = (TextView) findViewById(R.id.tv_sented);
        tv_no = (TextView) findViewById(R.id.tv_no);
        tv_money = (TextView) findViewById(R.id.tv_money);

        lv_month_list = (GridViewExtend) findViewById(R.id.lv_month_list);
        lv_month_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                lv_month_list.setVisibility(View.GONE);
                ifClick = 0;
                // Each entry is a four-digit year, 年, a two-digit month, then 月. So the year is
                // the first four characters and the month lies between the two markers.
                int begin = list.get(position).indexOf("年") + 1;
                int end = list.get(position).indexOf("月");

                button.setText(list.get(position).substring(0, 4) + "年" + list.get(position).substring(begin, end) + "月");


                // The month is sent as year, hyphen, padded month, for example a year followed by
                // -03. The reply lands in the MONTH_ORDER case of successHandle.
                HougeModule.getInstance().getMonthOrderCount(
                        new ResultHandler(MONTH_ORDER),list.get(position).substring(0, 4) + "-" + list.get(position).substring(begin, end));

            }
        });

        button = (Button) findViewById(R.id.button);

        ll_button = (LinearLayout) findViewById(R.id.ll_button);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ifClick == 0) {
                    lv_month_list.setVisibility(View.VISIBLE);
                    ifClick = 1;
                } else {
                    lv_month_list.setVisibility(View.GONE);
                    ifClick = 0;
                }
            }
        });

        // Same toggle as the button, so a tap anywhere on the surrounding layout also opens or
        // closes the grid.
        ll_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ifClick == 0) {
                    lv_month_list.setVisibility(View.VISIBLE);
                    ifClick = 1;
                } else {
                    lv_month_list.setVisibility(View.GONE);
                    ifClick = 0;
                }
            }
        });
    }

    private void initData() {

        final Calendar c = Calendar.getInstance();
        // Calendar months are zero-based, so adding 1 gives the 1 to 12 number used in the button
        // label at the end of initData.
        mMonth = c.get(Calendar.MONTH) + 1;
        mYear = c.get(Calendar.YEAR);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mNextDay = c.get(Calendar.DAY_OF_MONTH)-1;
        Date dt = new Date();
        Date beforeDT = new Date();
        Calendar rightNow = new GregorianCalendar();
        Calendar beforeRightNow = new GregorianCalendar();
        rightNow.setTime(dt);
        beforeRightNow.setTime(beforeDT);
        // Adding zero days leaves today unchanged. The -1 below moves the second calendar to
        // yesterday, rolling back across month and year boundaries.
        rightNow.add(Calendar.DAY_OF_MONTH, 0);
        beforeRightNow.add(Calendar.DAY_OF_MONTH, -1);
        dt = rightNow.getTime();
        beforeDT = beforeRightNow.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd");
        day = sdf.format(dt);
        beforeDay = sdf.format(beforeDT);

        strs = getLast12Months();
        list = Arrays.asList(strs);
        monthListAdapter = new MonthListAdapter(Count.this);
        lv_month_list.setAdapter(monthListAdapter);
        // Arrays.asList shares storage with strs, so this turns the oldest-first array into
        // newest-first order for the grid.
        Collections.reverse(list);
        monthListAdapter.setList(list);

        HougeModule.getInstance().getDayOrderCount(
                new ResultHandler(DAY_ORDER));
        HougeModule.getInstance().getMonthOrderCount(
                new ResultHandler(MONTH_ORDER),"");
        // This label is not zero-padded (month 3 shows as 3月), whereas a grid pick keeps the
        // padded 03 from the list entry.
        button.setText(mYear + "年" + mMonth + "月");
    }

    /**
     * Builds labels for the current month and the eleven before it, oldest at index 0. It starts
     * one month ahead and steps back before each read, so the first label written, at index 11, is
     * the current month. Calendar's lenient set carries month -1 into December of the previous
     * year. Example: in January, month 0 is set to 1, stepping back gives 0 (January) at index 11,
     * then -1 rolls to December of the previous year at index 10.
     */
    public static String[] getLast12Months() {

        String[] last12Months = new String[12];

        Calendar cal = Calendar.getInstance();
        // 从月初开始推算,避免月末日期溢出到下个月
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + 1); // 要先+1,才能把本月的算进去

        for (int i = 0; i < 12; i++) {
            cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) - 1); // 逐次往前推1个月
            last12Months[11 - i] = cal.get(Calendar.YEAR) + "年"
                    + fillZero(cal.get(Calendar.MONTH) + 1) + "月";
        }

        return last12Months;
    }

    /**
     * Tags passed to ResultHandler and matched in successHandle and failedHandle to tell the two
     * replies apart.
     */
    public static final int DAY_ORDER = 0;
    public static final int MONTH_ORDER = 1;

    @Override
    protected void successHandle(Object obj, int netNum) throws Exception {
        super.successHandle(obj, netNum);
        switch (netNum) {
            case DAY_ORDER:
                // Counts are shown as the strings the bean returns. Only the money fields are
                // parsed, so a money string that isn't a number makes parseDouble throw out of
                // this method.
                countVo = (CountBean) obj;
                tv_today_total.setText(countVo.getTodayAllNum());
                tv_today_sented.setText(countVo.getTodaySendNum());
                tv_today_no.setText(countVo.getTodayNoSendNum());

                // The 0.00 pattern always prints two decimals and at least one integer digit, e.g.
                // 12.5 becomes 12.50 and 0.5 becomes 0.50.
                DecimalFormat df = new DecimalFormat("0.00");
                String todayMoney = df.format(Double.parseDouble(countVo.getTodaySendMoney()));
                tv_today_money.setText("¥ " + todayMoney);

                tv_yesterday_total.setText(countVo.getYesdayAllNum());
                tv_yesterday_sented.setText(countVo.getYesdaySendNum());
                tv_yesterday_no.setText(countVo.getYesdayNoSendNum());
                DecimalFormat yesterdayFormat = new DecimalFormat("0.00");
                String yesterdayMoney = yesterdayFormat.format(Double.parseDouble(countVo.getYesdaySendMoney()));
                tv_yesterday_money.setText("¥ " + yesterdayMoney);

                break;
            case MONTH_ORDER:
                // Every MONTH_ORDER reply overwrites the month row, whether it came from initData
                // or a grid pick; countVo holds whichever reply arrived last.
                countVo = (CountBean) obj;
                tv_total.setText(countVo.getMonthAllNum());
                tv_sented.setText(countVo.getMonthSendNum());
                tv_no.setText(countVo.getMonthNoSendNum());
                DecimalFormat monthFormat = new DecimalFormat("0.00");
                String monthMoney = monthFormat.format(Double.parseDouble(countVo.getMonthSendMoney()));
                tv_money.setText("¥ " + monthMoney);
                break;
        }

    }

    /**
     * Pads 1 to 9 to two digits, so 3 gives 03. Zero, negatives and numbers with two or more
     * digits pass through unchanged, e.g. 12 gives 12.
     */
    public static String fillZero(int i) {
        String str = "";
        if (i > 0 && i < 10) {
            str = "0" + i;
        } else {
            str = i + "";
        }
        return str;
    }

    @Override
    protected void failedHandle(Object obj, int netNum) {
        // Only failures tagged DAY_ORDER or MONTH_ORDER reach the base handler; any other tag is
        // ignored.
        switch (netNum) {
            case DAY_ORDER:
            case MONTH_ORDER:
                super.failedHandle(obj, netNum);
                break;
        }
    }

}
