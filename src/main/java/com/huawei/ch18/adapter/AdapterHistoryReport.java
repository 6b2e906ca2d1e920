/*
 * Binds a nine-group body-composition history report to an ExpandableListView: group position 0 to
 * 8 is one metric, read as a float string from groupArray, and its category label from valueList
 * chooses images, colours and a marker slot. getGroupView draws a recycled header row with an
 * icon, a name, the value with its unit, range text and an expand arrow. getChildView inflates a
 * new detail panel on every call, with boundary labels from listTag, advice from listHealth and a
 * flag placed from standList. The private set...SignPos helpers share one piece of geometry: they
 * turn the screen width into a bar width and offset the category triangle along it. setValueData
 * must run before the list draws, because both view methods read valueList and unit, and the
 * helpers read intWidget.
 */
package com.huawei.ch18.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.R;
import com.huawei.ch18.util.DensityUtil;
import com.huawei.ch18.util.UtilsAnimation;
import com.huawei.ch18.util.UtilsFat;
import com.huawei.ch18.util.UtilsText;

import java.util.List;

/**
 * Holds parallel per-group lists that the caller supplies, all indexed by group position.
 * valueList, standList and listTag are read on every bind of a position, so each needs an entry
 * there, or get throws IndexOutOfBoundsException. childArray only sets the child counts and the
 * getChild results; detail panels are built from the group lists alone.
 */
public class AdapterHistoryReport extends BaseExpandableListAdapter {
    /**
     * Log tag passed to the ULog calls in this adapter.
     */
    private final static String TAG = "AdapterHistoryReport";
    /**
     * Context used to inflate layouts, to resolve strings and colours, and to convert dp to
     * pixels; it is kept for as long as the adapter lives.
     */
    private Context mContext;
    /**
     * Holds one numeric string per group. Both view methods run Float.parseFloat on it, so a
     * non-numeric entry throws NumberFormatException, and a parsed value of 0 is treated as "no
     * reading".
     */
    private List<String> groupArray;
    /**
     * Overwritten with the three boundary labels of the most recently inflated fat panel; each
     * bind of group 1 replaces all three.
     */
    private TextView compositionFatPercent_tv1, compositionFatPercent_tv2, compositionFatPercent_tv3;
    /**
     * Instance used for the per-metric flag animation calls in getChildView; it is created once in
     * the constructor.
     */
    private UtilsAnimation animation;
    /**
     * Per-group child lists. The size of each inner list is the number of child rows under that
     * group, and getChild returns its entries.
     */
    private List<List<String>> childArray;
    /**
     * Per-group boundary values shown as labels under each detail bar. Weight and fat read indexes
     * 0 to 2, while water, basal metabolism, muscle and bone read 0 and 1, so those arrays need at
     * least that many elements.
     */
    private List<float[]> listTag;
    /**
     * Advice text per group. It is read only when the group's value is non-zero; a zero reading
     * shows a fixed resource message instead.
     */
    private List<String> listHealth;
    /**
     * Category label per group, set through setValueData. It is compared with localized string
     * resources to pick the range text, the triangle image, the advice colour and the marker slot;
     * a label that matches none of them falls into the final else branch of each chain.
     */
    private List<String> valueList;
    //旗帜位置数据
    private List<Float> standList;
    /**
     * Screen width in pixels from setValueData; the sign helpers subtract 60dp from it to get the
     * bar width. It stays 0 until setValueData runs.
     */
    private int intWidget;
    private TextView measureCompositionWaterValueFlags_iv3, measureCompositionWaterValueFlags_iv1, measureCompositionWaterValueFlags_iv2;
    /**
     * Boundary labels of the latest basal metabolism panel, replaced on each bind of group 3.
     */
    private TextView measureCompositionBMRValueFlags_iv1, measureCompositionBMRValueFlags_iv2;
    /**
     * Latest muscle (Jrl) and bone (Gl) panel labels, replaced whenever group 5 or 6 is bound.
     */
    private TextView compositionJrl_one, compositionJrl_two, compositionGl_two, compositionGl_one;
    /**
     * Unit label from setValueData. When it equals the user_info_weight_unit_ft string, weight,
     * muscle and bone numbers are passed through UtilsText.originalKgTolbOneNum and shown with
     * that unit. It is null until setValueData runs, and unit.equals would then throw
     * NullPointerException.
     */
    private String unit;

    // 构造器传递过来的数据
    public AdapterHistoryReport(Context context, List<String> groupArray, List<List<String>> childArray, List<Float> standList,
                                List<float[]> listTag, List<String> listHealth) {
        // The lists are stored as given, not copied, so changes the caller makes to them show up
        // on the next bind. valueList, intWidget and unit stay unset until setValueData is called.
        mContext = context;
        this.standList = standList;
        this.listTag = listTag;
        this.groupArray = groupArray;
        this.childArray = childArray;
        this.listHealth = listHealth;
        animation = new UtilsAnimation();
    }

    /**
     * Supplies the rest of the state the view methods need: a category label per group, the screen
     * width in pixels for the bar geometry, and the display unit. Call it before the list first
     * draws. Because every bind reads these fields afresh, a later call affects only rows bound
     * after it.
     */
    public void setValueData(List<String> list, int screenWidth, String unit) {
        valueList = list;
        intWidget = screenWidth;
        this.unit = unit;
    }

    @Override
    public int getGroupCount() {
        return groupArray.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Logs the count on every call, then reads the same inner list again for the result; a
        // null inner list throws NullPointerException.
        ULog.d("child",childArray.get(groupPosition).size()+"");
        return childArray.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupArray.get(groupPosition);
    }

    /**
     * Returns the raw child string. getChildView reads neither this value nor childPosition.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childArray.get(groupPosition).get(childPosition);
    }

    /**
     * Group ids are the positions themselves.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    /**
     * Child ids are only the child position, so children at the same index in different groups
     * share an id.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return (long) childPosition;
    }

    /**
     * Ids are derived from positions, so they stay stable only while the order of groupArray and
     * childArray stays fixed.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Builds the header row for one metric. A recycled convertView carries its GroupHolder in the
     * view tag, so the five views are looked up once per inflated row. Every case below then sets
     * the icon, the name, the value and the range visibility, because a reused row would otherwise
     * still show the group it last displayed.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            // With a null root, layout attributes on the XML root element are not turned into
            // LayoutParams at inflation.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_history_report_groud,
                    null);
            holder.historyReportList_value_tv = (TextView) convertView
                    .findViewById(R.id.historyReportList_value_tv);
            holder.historyReportList_scope_fanwei_tv = (TextView) convertView
                    .findViewById(R.id.historyReportList_scope_fanwei_tv);
            holder.historyReportListWeightIcon_iv = (ImageView) convertView
                    .findViewById(R.id.historyReportListIcon_iv);
            holder.historyReportListText_tv = (TextView) convertView
                    .findViewById(R.id.historyReportListText_tv);
            holder.historyReportList_bottom_iv = (ImageView) convertView
                    .findViewById(R.id.historyReportList_bottom_iv);

            // Storing the holder lets the else branch skip the findViewById lookups when the list
            // hands this row back.
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
         // Parses the group's number; for example, "65.3" becomes 65.3f, and 0 marks a missing
         // reading for most groups below.
         float historyData = Float.parseFloat(groupArray.get(groupPosition));
        // The arrow image appears only for a non-zero value. Resource id 0 clears the background,
        // which removes an arrow left on a recycled row.
        if (historyData != 0f) {
            // The arrow follows the current expand state and is set on every bind, so a recycled
            // row never keeps the opposite state.
            if(isExpanded){
                holder.historyReportList_bottom_iv.setBackgroundResource(R.drawable.history_report_list_top);
            }else{
                holder.historyReportList_bottom_iv.setBackgroundResource(R.drawable.history_report_list_bottom);
            }
        }else{
            holder.historyReportList_bottom_iv.setBackgroundResource(0);
        }
        //根据不同项获取国际化的值
         String value = valueList.get(groupPosition);

        // 根据不同的分组 设置不同的图片和文字
        switch (groupPosition) {
            case 0:// 体重
                holder.historyReportListWeightIcon_iv
                        .setImageResource(R.drawable.history_report_list_weight_icon);
                holder.historyReportListText_tv.setText(mContext.getResources().getString(
                        R.string.measure_fat_weight));
                // Weight has no zero check: a reading of 0 is still printed with its unit, and the
                // range text stays visible. The unit string decides whether the number goes
                // through originalKgTolbOneNum before the unit suffix is appended.
                if (unit.equals(mContext.getResources().getString(R.string.user_info_weight_unit_ft))) {
                    holder.historyReportList_value_tv.setText(UtilsText.originalKgTolbOneNum(historyData)
                            + mContext.getResources().getString(R.string.user_info_weight_unit_ft));
                } else {
                    // Float concatenation uses Java's default float text: 65.3f prints as "65.3"
                    // and 70f as "70.0", followed by the unit string.
                    holder.historyReportList_value_tv.setText(historyData + mContext.getResources().getString
                            (R.string.user_info_weight_unit));
                }
                holder.historyReportList_scope_fanwei_tv.setVisibility(View.VISIBLE);
                UtilsFat.AReportWeightValueBack(mContext, holder.historyReportList_scope_fanwei_tv, value);//改变体重范围
                break;

            case 1:// 脂肪率
                holder.historyReportListWeightIcon_iv
                        .setImageResource(R.drawable.history_report_list_zfl_icon);
                holder.historyReportListText_tv.setText(mContext.getResources().getString(
                        R.string.measure_body_fat_s));
                // A zero reading shows "--" and hides the range; otherwise the range routine runs
                // and the value gets a percent sign. Groups 2 to 7 follow the same zero rule.
                if (historyData == 0f) {
                    holder.historyReportList_scope_fanwei_tv.setVisibility(View.GONE);
                    holder.historyReportList_value_tv.setText("--");
                } else {
                    holder.historyReportList_scope_fanwei_tv.setVisibility(View.VISIBLE);
                    UtilsFat.AReportFatValueBack(mContext, holder.historyReportList_scope_fanwei_tv, value);//改变脂肪范围
                    holder.historyReportList_value_tv.setText(historyData + "%");
                }
                break;

            case 2:// 水分率
                holder.historyReportListWeightIcon_iv
                        .setImageResource(R.drawable.history_report_list_sf_icon);
                holder.historyReportListText_tv.setText(mContext.getResources().getString(
                        R.string.measure_fat_moisture));
                if (historyData == 0f) {
                    holder.historyReportList_scope_fanwei_tv.setVisibility(View.GONE);
                    holder.historyReportList_value_tv.setText("--");
                } else {
                    holder.historyReportList_scope_fanwei_tv.setVisibility(View.VISIBLE);
                    UtilsFat.AReportSfValueBack(mContext, holder.historyReportList_scope_fanwei_tv, value);//改变水分范围
                    holder.historyReportList_value_tv.setText(historyData +"%");
                }
                break;

            case 3:// 基础代谢
                holder.historyReportListWeightIcon_iv
                        .setImageResource(R.drawable.history_report_list_jcdx_icon);
                holder.historyReportListText_tv.setText(mContext.getResources().getString(
                        R.string.measure_fat_basis));
                if (historyData == 0f) {
                    holder.historyReportList_scope_fanwei_tv.setVisibility(View.GONE);
                    holder.historyReportList_value_tv.setText("--");
                } else {
                    holder.historyReportList_scope_fanwei_tv.setVisibility(View.VISIBLE);
                    UtilsFat.AReportJcdxValueBack(mContext, holder.historyReportList_scope_fanwei_tv, value);//改变基础代谢范围
                    // The float is turned back into text and passed to UtilsText.giveNum before
                    // "kcal/d" is appended, so the number shown is whatever giveNum returns for
                    // that text.
                    String val = String.valueOf(UtilsText.giveNum(String.valueOf(historyData)));
                    holder.historyReportList_value_tv.setText(val+"kcal/d");
                }
                break;

            case 4:// 内脏脂肪
                holder.historyReportListWeightIcon_iv
                        .setImageResource(R.drawable.history_report_list_rzzf_icon);
                holder.historyReportListText_tv.setText(mContext.getResources().getString(
                        R.string.measure_fat_visceral));
                if (historyData == 0f) {
                    holder.historyReportList_scope_fanwei_tv.setVisibility(View.GONE);
                    holder.historyReportList_value_tv.setText("--");
                } else {
                    holder.historyReportList_scope_fanwei_tv.setVisibility(View.VISIBLE);
                    UtilsFat.AReportRzzfValueBack(mContext, holder.historyReportList_scope_fanwei_tv, value);//改变内脏脂肪范围
                    // Visceral fat is shown as plain float text with no unit.
                    holder.historyReportList_value_tv.setText(String.valueOf(historyData));
                }
                break;

            case 5:// 肌肉量
                holder.historyReportListWeightIcon_iv
                        .setImageResource(R.drawable.history_report_list_mousic_icon);
                holder.historyReportListText_tv.setText(mContext.getResources().getString(
                        R.string.measure_fat_muscle));

                // Muscle and bone check the unit first and then the zero case. Both unit branches
                // call the same range routine and differ only in how the value and unit text are
                // built.
                if (unit.equals(mContext.getResources().getString(R.string.user_info_weight_unit_ft))) {
                    if (historyData == 0f) {
                        holder.historyReportList_scope_fanwei_tv.setVisibility(View.GONE);
                        holder.historyReportList_value_tv.setText("--");
                    } else {
                        holder.historyReportList_scope_fanwei_tv.setVisibility(View.VISIBLE);
                        UtilsFat.AReportJrlValueBack(mContext, holder.historyReportList_scope_fanwei_tv, value);//改变肌肉量范围
                        holder.historyReportList_value_tv.setText(UtilsText.originalKgTolbOneNum(historyData)
                                + mContext.getResources().getString(R.string.user_info_weight_unit_ft));
                    }
                } else {
                    if (historyData == 0f) {
                        holder.historyReportList_scope_fanwei_tv.setVisibility(View.GONE);
                        holder.historyReportList_value_tv.setText("--");
                    } else {
                        holder.historyReportList_scope_fanwei_tv.setVisibility(View.VISIBLE);
                        UtilsFat.AReportJrlValueBack(mContext, holder.historyReportList_scope_fanwei_tv, value);//改变肌肉量范围
                        holder.historyReportList_value_tv.setText(historyData + mContext.getResources().getString
                                (R.string.user_info_weight_unit));
                    }

                }
                break;

            case 6:// 骨量
                holder.historyReportListWeightIcon_iv
                        .setImageResource(R.drawable.history_report_list_bone_icon);
                holder.historyReportListText_tv.setText(mContext.getResources().getString(
                        R.string.measure_fat_bone));

                if (unit.equals(mContext.getResources().getString(R.string.user_info_weight_unit_ft))) {
                    if (historyData == 0f) {
                        holder.historyReportList_scope_fanwei_tv.setVisibility(View.GONE);
                        holder.historyReportList_value_tv.setText("--");
                    } else {
                        holder.historyReportList_scope_fanwei_tv.setVisibility(View.VISIBLE);
                        UtilsFat.AReportGlValueBack(mContext, holder.historyReportList_scope_fanwei_tv, value);//改变骨量范围
                        holder.historyReportList_value_tv.setText(UtilsText.originalKgTolbOneNum(historyData)
                                + mContext.getResources().getString(R.string.user_info_weight_unit_ft));
                    }
                } else {
                    if (historyData == 0f) {
                        holder.historyReportList_scope_fanwei_tv.setVisibility(View.GONE);
                        holder.historyReportList_value_tv.setText("--");
                    } else {
                        holder.historyReportList_scope_fanwei_tv.setVisibility(View.VISIBLE);
                        UtilsFat.AReportGlValueBack(mContext, holder.historyReportList_scope_fanwei_tv, value);//改变骨量范围
                        holder.historyReportList_value_tv.setText(historyData + mContext.getResources().getString
                                (R.string.user_info_weight_unit));
                    }
                }
                break;

            case 7:// 蛋白质
                holder.historyReportListWeightIcon_iv.setImageResource(R.drawable.report_dbz_icon);
                holder.historyReportListText_tv.setText(mContext.getResources().getString(
                        R.string.measure_fat_dbz));
                ULog.i(TAG, "-------------hisData=" + historyData);
                if (historyData == 0f) {
                    holder.historyReportList_scope_fanwei_tv.setVisibility(View.GONE);
                    holder.historyReportList_value_tv.setText("--");
                } else {
                    holder.historyReportList_scope_fanwei_tv.setVisibility(View.VISIBLE);
                    UtilsFat.AReportDbzValueBack(mContext, holder.historyReportList_scope_fanwei_tv, value);//改变蛋白质范围
                    holder.historyReportList_value_tv.setText(historyData + "%");
                }
                break;

            // BMI shows its value and range for every reading, including 0, and passes the BMI
            // category label to the weight range routine AReportWeightValueBack.
            case 8:// bmi指数
                holder.historyReportListWeightIcon_iv.setImageResource(R.drawable.report_bmi_icon);
                holder.historyReportListText_tv.setText(mContext.getResources().getString(
                        R.string.measure_fat_bmi));
                ULog.i(TAG, "-------------hisData=" + historyData);
                holder.historyReportList_scope_fanwei_tv.setVisibility(View.VISIBLE);
                UtilsFat.AReportWeightValueBack(mContext, holder.historyReportList_scope_fanwei_tv,value);//改变bmi范围
                // Concatenating with "" gives the default float text, so 22.5f shows as "22.5".
                holder.historyReportList_value_tv.setText("" + historyData);
                break;

        }

        return convertView;
    }

    /**
     * Builds the detail panel under a group. convertView is never reused: each call inflates the
     * metric's own layout, looks up its views and fills them, so no state carries over between
     * binds. childPosition and isLastChild are not read, so every child of one group shows the
     * same panel. For a position outside 0 to 8, the incoming convertView is returned untouched.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        // Reads this group's values from the parallel lists. standList.get unboxes a Float, so a
        // null entry throws NullPointerException.
        float historyData = Float.parseFloat(groupArray.get(groupPosition));
        //旗帜位置
        float standPosition = standList.get(groupPosition);
        //标记值
        float[] tag = listTag.get(groupPosition);
        // Logs the flag position and the reading on every bind.
        ULog.i(TAG, "----旗帜位置----=" + standPosition);
        ULog.i(TAG, "----旗帜数据----=" + historyData);
         // Category label that each case matches against string resources to choose a type index.
         // That index selects the triangle image, the advice background colour and the slot in the
         // sign helper's fraction array.
         String valueString = valueList.get(groupPosition);
        switch (groupPosition) {
            case 0:// 体重

                // The weight panel has three boundary labels, a four-way category, and a flag that
                // is animated from the reading and the boundary array.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_history_report_child_weight,
                                null);
                RelativeLayout char_ll =(RelativeLayout) convertView
                        .findViewById(R.id.charWeigh_ll);
                LinearLayout reroryWeightSanjiao_ll = (LinearLayout) convertView
                        .findViewById(R.id.reroryWeightSanjiao_ll);
                ImageView measureFlag = (ImageView) convertView
                        .findViewById(R.id.measureCompositionWeightalueFlags_iv);
                ImageView rerorySanjiao_iv = (ImageView) convertView
                        .findViewById(R.id.reroryWeightSanjiao_iv);
                TextView tvJian = (TextView) convertView.findViewById(R.id.weight_report_jianyi);
                RelativeLayout mReAdviceweight = (RelativeLayout) convertView
                        .findViewById(R.id.rr_adviceweight);
                TextView compositionWeight_one = (TextView) convertView.findViewById(R.id.compositionWeightTextOne_tv);
                TextView compositionWeight_two = (TextView) convertView.findViewById(R.id.compositionWeightTextTwo_tv);
                TextView compositionWeight_three = (TextView) convertView.findViewById(R.id.compositionWeightTextThree_tv);

                 float[]   tag1=tag;
                 // The boundaries are first written through UtilsText.saveOneNum. If the unit is
                 // the ft string, the block below overwrites them with originalKgTolbOneNum
                 // results, so only one of the two formats stays visible.
                 String weight_one= ""+UtilsText.saveOneNum(tag1[0]);
                 String weight_two=""+UtilsText.saveOneNum(tag1[1]);
                 String weight_three=""+ UtilsText.saveOneNum(tag1[2]);

                compositionWeight_one.setText(weight_one);
                compositionWeight_two.setText(weight_two);
                compositionWeight_three.setText(weight_three);

                if (unit.equals(mContext.getResources().getString(R.string.user_info_weight_unit_ft))) {
                    compositionWeight_one.setText(""+ UtilsText.originalKgTolbOneNum(tag[0]));
                    compositionWeight_two.setText(""+UtilsText.originalKgTolbOneNum(tag[1]));
                    compositionWeight_three.setText(""+UtilsText.originalKgTolbOneNum(tag[2]));
                }

                // mType runs from 0 to 3 and indexes the four-entry array in setWeightSignPos. The
                // first three labels map to 0, 1 and 2 in order, and any other label becomes 3.
                int mType;
                // 偏瘦
                if (valueString
                        .equals(mContext.getResources().getString(R.string.measure_composition_weight_lean))) {
                    mType = 0;
                    rerorySanjiao_iv.setImageResource(R.drawable.sanjiao1);
                    mReAdviceweight.setBackgroundColor(mContext.getResources().getColor(R.color.biaozhun1));

                } else if (valueString.equals(mContext.getResources()
                        .getString(R.string.measure_composition_weight_normal))) {
                    // 标准
                    mType = 1;
                    rerorySanjiao_iv.setImageResource(R.drawable.sanjiao2);
                    mReAdviceweight.setBackgroundColor(mContext.getResources().getColor(R.color.biaozhun2));
                } else if (valueString.equals(mContext.getResources().getString(
                        R.string.measure_composition_weight_chubby))) {
                    // 偏胖
                    mType = 2;
                    rerorySanjiao_iv.setImageResource(R.drawable.sanjiao3);
                    mReAdviceweight.setBackgroundColor(mContext.getResources().getColor(R.color.biaozhun3));
                } else {
                    mType = 3;
                    rerorySanjiao_iv.setImageResource(R.drawable.sanjiao4);
                    mReAdviceweight.setBackgroundColor(mContext.getResources().getColor(R.color.biaozhun4));
                }
                // A zero reading shows the barefoot-measure message and passes -1, which makes the
                // helper hide the flag. Otherwise the helper places the triangle and the flag, the
                // listHealth advice replaces the message, and the animation runs.
                if(historyData==0){
                    tvJian.setText(mContext.getResources().getString(R.string.history_barefootmeasure_report));
                    setWeightSignPos(-1,mType,char_ll,reroryWeightSanjiao_ll,measureFlag);
                }else{
                    setWeightSignPos(standPosition, mType,char_ll,reroryWeightSanjiao_ll,measureFlag);
                    tvJian.setText(listHealth.get(groupPosition));
                    // Of all the panels, only the weight animation also receives the boundary
                    // array.
                    animation.getWeightLian(historyData, tag, measureFlag);
                }
                break;

            case 1:// 脂肪率
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_history_report_child_fat,
                                null);
                RelativeLayout char_fat_ll = (RelativeLayout) convertView
                        .findViewById(R.id.charFat_ll);
                LinearLayout reroryWeightSanjiao_fat_ll = (LinearLayout) convertView
                        .findViewById(R.id.reroryFatSanjiao_ll);
                ImageView measureFatFlag = (ImageView) convertView
                        .findViewById(R.id.measureCompositionFatValueFlags_iv);
                ImageView rerorySanjiao_fat_iv = (ImageView) convertView
                        .findViewById(R.id.reroryFatSanjiao_iv);
                RelativeLayout mReAdvicefat = (RelativeLayout) convertView
                        .findViewById(R.id.rr_advicefat);

                TextView tvFatJian = (TextView) convertView.findViewById(R.id.fat_report_jianyi);
                // These views are stored in fields rather than locals, so after this call the
                // fields point into this newly inflated panel.
                compositionFatPercent_tv1 = (TextView) convertView.findViewById(R.id.compositionFatPercent_tv1);
                compositionFatPercent_tv2 = (TextView) convertView.findViewById(R.id.compositionFatPercent_tv2);
                compositionFatPercent_tv3 = (TextView) convertView.findViewById(R.id.compositionFatPercent_tv3);

                 float[]   tag2=tag;
                // Fat boundaries are shown as raw float text with no saveOneNum rounding, so 21f
                // prints as "21.0".
                compositionFatPercent_tv1.setText(""+tag2[0]);
                compositionFatPercent_tv2.setText(""+tag2[1]);
                compositionFatPercent_tv3.setText(""+tag2[2]);

                // mFatType follows the low, standard, high order as 0, 1 and 2, and any other
                // label becomes 3. This matches the four-entry fraction array in setFatSignPos.
                int mFatType;
                // 偏低
                if (valueString
                        .equals(mContext.getResources().getString(R.string.measure_fat_pd))) {
                    mFatType = 0;
                    rerorySanjiao_fat_iv.setImageResource(R.drawable.sanjiao1);
                    mReAdvicefat.setBackgroundColor(mContext.getResources().getColor(R.color.biaozhun1));

                } else if (valueString.equals(mContext.getResources()
                        .getString(R.string.measure_fat_bz))) {
                    // 标准
                    mFatType = 1;
                    rerorySanjiao_fat_iv.setImageResource(R.drawable.sanjiao2);
                    mReAdvicefat.setBackgroundColor(mContext.getResources().getColor(R.color.biaozhun2));
                } else if (valueString.equals(mContext.getResources().getString(
                        R.string.measure_fat_pg))) {
                    // 偏高
                    mFatType = 2;
                    rerorySanjiao_fat_iv.setImageResource(R.drawable.sanjiao3);
                    mReAdvicefat.setBackgroundColor(mContext.getResources().getColor(R.color.biaozhun3));
                } else {
                    mFatType = 3;
                    rerorySanjiao_fat_iv.setImageResource(R.drawable.sanjiao4);
                    mReAdvicefat.setBackgroundColor(mContext.getResources().getColor(R.color.biaozhun4));
                }
                // Zero handling is the same as for weight; the fat animation receives only the
                // reading and the flag.
                if(historyData==0){
                    tvFatJian.setText(mContext.getResources().getString(R.string.history_barefootmeasure_report));
                    setFatSignPos(-1,mFatType,char_fat_ll,reroryWeightSanjiao_fat_ll,measureFatFlag);
                }else{
                    setFatSignPos(standPosition,mFatType,char_fat_ll,reroryWeightSanjiao_fat_ll,measureFatFlag);
                    tvFatJian.setText(listHealth.get(groupPosition));
                    animation.getFatLian(historyData, measureFatFlag);
                }
                break;

            case 2:// 水分
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_history_report_child_sf,
                                null);
                RelativeLayout char_sf_ll = (RelativeLayout) convertView
                        .findViewById(R.id.charSf_ll);
                ImageView measureSfFlag = (ImageView) convertView
                        .findViewById(R.id.measureCompositionSfValueFlags_iv);
                ImageView rerorySfSanjiao_iv = (ImageView) convertView
                        .findViewById(R.id.rerorySfSanjiao_iv);
                LinearLayout reroryWeightSanjiao_sf_ll = (LinearLayout) convertView
                        .findViewById(R.id.rerorySfSanjiao_ll);
                RelativeLayout mReAdvicesf = (RelativeLayout) convertView
                        .findViewById(R.id.rr_advicesf);
                TextView tvSfJian = (TextView) convertView.findViewById(R.id.sf_report_jianyi);
                // Water shows only two boundary labels, both as raw float text.
                measureCompositionWaterValueFlags_iv1 = (TextView) convertView.findViewById(R.id.measureCompositionWaterValueFlags_iv1);
                measureCompositionWaterValueFlags_iv2 = (TextView) convertView.findViewById(R.id.measureCompositionWaterValueFlags_iv2);


                 float[]   tag3=tag;

                measureCompositionWaterValueFlags_iv1.setText(""+tag3[0]);
                measureCompositionWaterValueFlags_iv2.setText(""+tag3[1]);

                // The type numbers run opposite to the image order here. The measure_sf_lh label
                // gets type 2 with sanjiao1 and biaozhun1, the standard label gets 1, and any
                // other label gets 0 with sanjiao4. With the array {0.165, 0.495, 0.825} in
                // setSflSignPos, type 2 puts the triangle near the right end and type 0 near the
                // left.
                int mSfType;
                if (valueString
                        .equals(mContext.getResources().getString(R.string.measure_sf_lh))) {
                    mSfType = 2;
                    rerorySfSanjiao_iv.setImageResource(R.drawable.sanjiao1);
                    mReAdvicesf.setBackgroundColor(mContext.getResources().getColor(R.color.biaozhun1));

                } else if (valueString.equals(mContext.getResources()
                        .getString(R.string.measure_sf_bz))) {
                    // 标准
                    mSfType = 1;
                    rerorySfSanjiao_iv.setImageResource(R.drawable.sanjiao2);
                    mReAdvicesf.setBackgroundColor(mContext.getResources().getColor(R.color.biaozhun2));
                } else {
                    mSfType = 0;
                    rerorySfSanjiao_iv.setImageResource(R.drawable.sanjiao4);
                    mReAdvicesf.setBackgroundColor(mContext.getResources().getColor(R.color.biaozhun4));

                }
                if(historyData==0){
                    tvSfJian.setText(mContext.getResources().getString(R.string.history_barefootmeasure_report));
                    setSflSignPos(-1,mSfType,char_sf_ll,reroryWeightSanjiao_sf_ll,measureSfFlag);
                }else{
                    setSflSignPos(standPosition,mSfType,char_sf_ll,reroryWeightSanjiao_sf_ll,measureSfFlag);
                    tvSfJian.setText(listHealth.get(groupPosition));
                    animation.getWaterLian(historyData, measureSfFlag);
                }
                break;

            case 3:// 基础代谢
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_history_report_child_jcdx,
                                null);
                RelativeLayout char_jcdx_ll = (RelativeLayout) convertView
                        .findViewById(R.id.charJcdx_ll);
                ImageView measureJcdxFlag = (ImageView) convertView
                        .findViewById(R.id.measureCompositionJcdxValueFlags_iv);
                ImageView reroryJcdxSanjiao_iv = (ImageView) convertView
                        .findViewById(R.id.reroryJcdxSanjiao_iv);
                LinearLayout reroryWeightSanjiao_jcdx_ll = (LinearLayout) convertView
                        .findViewById(R.id.reroryJcdxSanjiao_ll);
                RelativeLayout mReAdvicejcdx = (RelativeLayout) convertView
                        .findViewById(R.id.rr_advicejcdx);
                TextView tvJcdxJian = (TextView) convertView.findViewById(R.id.jcdx_report_jianyi);
                measureCompositionBMRValueFlags_iv1 = (TextView) convertView.findViewById(R.id.measureCompositionBMRValueFlags_iv1);
                measureCompositionBMRValueFlags_iv2 = (TextView) convertView.findViewById(R.id.measureCompositionBMRValueFlags_iv2);

                  float[]   tag4=tag;

                 // BMR boundaries are cast to int, which drops the fraction toward zero, so
                 // 1350.8f shows as "1350".
                 int bmr_one=(int)tag4[0];
                 int bmr_two=(int)tag4[1];
                measureCompositionBMRValueFlags_iv1.setText(""+bmr_one);
                measureCompositionBMRValueFlags_iv2.setText(""+bmr_two);

                // Three categories: measure_jcdx_pd maps to 0, measure_jcdx_bz to 1, and anything
                // else to 2. These fit the three-entry array in setJcdxlSignPos.
                int mJcdxType;
                if (valueString
                        .equals(mContext.getResources().getString(R.string.measure_jcdx_pd))) {
                    mJcdxType = 0;
                    reroryJcdxSanjiao_iv.setImageResource(R.drawable.sanjiao1);
                    mReAdvicejcdx.setBackgroundColor(mContext.getResources().getColor(R.color.biaozhun1));

                } else if (valueString.equals(mContext.getResources()
                        .getString(R.string.measure_jcdx_bz))) {
                    mJcdxType = 1;
                    reroryJcdxSanjiao_iv.setImageResource(R.drawable.sanjiao2);
                    mReAdvicejcdx.setBackgroundColor(mContext.getResources().getColor(R.color.biaozhun2));
                } else {
                    mJcdxType = 2;
                    reroryJcdxSanjiao_iv.setImageResource(R.drawable.sanjiao3);
                    mReAdvicejcdx.setBackgroundColor(mContext.getResources().getColor(R.color.biaozhun3));
                }
                if (historyData==0){
                  tvJcdxJian.setText(mContext.getResources().getString(R.string.history_barefootmeasure_report));
                    setJcdxlSignPos(-1,mJcdxType,char_jcdx_ll,reroryWeightSanjiao_jcdx_ll,measureJcdxFlag);
                }else{
                    setJcdxlSignPos(standPosition,mJcdxType,char_jcdx_ll,reroryWeightSanjiao_jcdx_ll,measureJcdxFlag);
                    tvJcdxJian.setText(listHealth.get(groupPosition));
                    // The BMR animation also takes group 0's value, parsed again from groupArray,
                    // so group 0 must hold a numeric string whenever group 3 is expanded with a
                    // non-zero reading.
                    animation.getBmrLian(historyData,Float.parseFloat(groupArray.get(0)), measureJcdxFlag);//基础代谢联动

                }
                break;

            case 4:// 内脏脂肪等级
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_history_report_child_rzzf,
                                null);
                RelativeLayout char_rzzf_ll = (RelativeLayout) convertView
                        .findViewById(R.id.charRzzf_ll);
                ImageView measureRzzfFlag = (ImageView) convertView
                        .findViewById(R.id.measureCompositionRzzfValueFlags_iv);
                ImageView reroryRzzfSanjiao_iv = (ImageView) convertView
                        .findViewById(R.id.reroryRzzfSanjiao_iv);
                RelativeLayout mReAdvicenzzf = (RelativeLayout) convertView
                        .findViewById(R.id.rr_advicenzzf);
                TextView tvRzzfJian = (TextView) convertView.findViewById(R.id.rzzf_report_jianyi);
                LinearLayout reroryWeightSanjiao_rzzf_ll = (LinearLayout) convertView
                        .findViewById(R.id.reroryRzzfSanjiao_ll);

                // Visceral fat numbers its categories with standard first: standard is 0 with
                // rzzf_sanjiao3 and biaozhun7, mild is 1, much is 2, and any other label is 3.
                // These fit the four-entry sectionRzzf array.
                int mRzzfType;
                // 标准
                if (valueString
                        .equals(mContext.getResources().getString(R.string.measure_rzzf_standard))) {
                    mRzzfType = 0;
                    reroryRzzfSanjiao_iv.setImageResource(R.drawable.rzzf_sanjiao3);
                    mReAdvicenzzf.setBackgroundColor(mContext.getResources().getColor(R.color.biaozhun7));
                } else if (valueString.equals(mContext.getResources()
                        .getString(R.string.measure_rzzf_mild))) {
                    mRzzfType = 1;
                    reroryRzzfSanjiao_iv.setImageResource(R.drawable.sanjiao1);
                    mReAdvicenzzf.setBackgroundColor(mContext.getResources().getColor(R.color.biaozhun1));

                } else if (valueString.equals(mContext.getResources().getString(
                        R.string.measure_rzzf_much))) {
                    mRzzfType = 2;
                    reroryRzzfSanjiao_iv.setImageResource(R.drawable.sanjiao3);
                    mReAdvicenzzf.setBackgroundColor(mContext.getResources().getColor(R.color.biaozhun3));

                } else {
                    mRzzfType = 3;
                    reroryRzzfSanjiao_iv.setImageResource(R.drawable.sanjiao4);
                    mReAdvicenzzf.setBackgroundColor(mContext.getResources().getColor(R.color.biaozhun4));
                }
                if(historyData==0){
                    tvRzzfJian.setText(mContext.getResources().getString(R.string.history_barefootmeasure_report));
                    setNzzfdjSignPos(-1,mRzzfType,char_rzzf_ll,reroryWeightSanjiao_rzzf_ll,measureRzzfFlag);

                }else{
                    setNzzfdjSignPos(standPosition,mRzzfType,char_rzzf_ll,reroryWeightSanjiao_rzzf_ll,measureRzzfFlag);
                    tvRzzfJian.setText(listHealth.get(groupPosition));
                    animation.getRzzfLian(historyData, measureRzzfFlag);

                }

                break;

            case 5:// 肌肉量
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_history_report_child_mousic,
                                null);
                RelativeLayout char_mousic_ll = (RelativeLayout) convertView
                        .findViewById(R.id.charMousic_ll);
                ImageView measureMousicFlag = (ImageView) convertView
                        .findViewById(R.id.measureCompositionMousicValueFlags_iv);
                TextView tvMousicJian = (TextView) convertView.findViewById(R.id.mousic_report_jianyi);
                ImageView rerorysanjiao_mousic_iv = (ImageView) convertView
                        .findViewById(R.id.reroryMousicSanjiao_iv);
                RelativeLayout mReAdvicejrl = (RelativeLayout) convertView
                        .findViewById(R.id.rr_advicejrl);
                compositionJrl_one = (TextView) convertView.findViewById(R.id.compositionJrl_one);
                compositionJrl_two = (TextView) convertView.findViewById(R.id.compositionJrl_two);

                 float[]   tag5=tag;

                 // Muscle boundaries are first written as raw float text, for example "32.5".
                 String jrl_one=""+tag5[0];
                 String jrl_two=""+tag5[1];
                compositionJrl_one.setText(jrl_one);
                compositionJrl_two.setText(jrl_two);


                LinearLayout reroryWeightSanjiao_mousic_ll = (LinearLayout) convertView.findViewById(R.id.reroryMousicSanjiao_ll);
                int mJrlType;

                // These look up the same ids just assigned to compositionJrl_one and
                // compositionJrl_two, so they refer to the same two views.
                TextView tvJrlOne=(TextView)convertView.findViewById(R.id.compositionJrl_one);
                TextView tvJrlTwo=(TextView)convertView.findViewById(R.id.compositionJrl_two);

                if (unit.equals(mContext.getResources().getString(R.string.user_info_weight_unit_ft))) {

                    // For the ft unit, the text just written is read back and converted through
                    // the String overload of originalKgTolbOneNum. Conversion therefore starts
                    // from the float's printed form rather than from the tag value itself.
                    String jrl_one_lb = tvJrlOne.getText().toString();
                    String jrl_two_lb = tvJrlTwo.getText().toString();

                    tvJrlOne.setText(""+UtilsText.originalKgTolbOneNum(jrl_one_lb));
                    tvJrlTwo.setText(""+UtilsText.originalKgTolbOneNum(jrl_two_lb));
                }

                // Muscle categories: low maps to 0, standard to 1, and anything else to 2, for the
                // three-entry array in setJrlSignPos.
                if (valueString.equals(mContext.getResources().getString(R.string.measure_jrl_low))) {
                    mJrlType = 0;
                    rerorysanjiao_mousic_iv.setImageResource(R.drawable.sanjiao1);
                    mReAdvicejrl.setBackgroundColor(mContext.getResources().getColor(R.color.biaozhun1));
                } else if (valueString
                        .equals(mContext.getResources().getString(R.string.measure_jrl_standard))) {
                    // 标准
                    mJrlType = 1;
                    rerorysanjiao_mousic_iv.setImageResource(R.drawable.sanjiao2);
                    mReAdvicejrl.setBackgroundColor(mContext.getResources().getColor(R.color.biaozhun2));

                } else {
                    mJrlType = 2;
                    rerorysanjiao_mousic_iv.setImageResource(R.drawable.sanjiao3);
                    mReAdvicejrl.setBackgroundColor(mContext.getResources().getColor(R.color.biaozhun3));

                }
                if(historyData==0){
                   tvMousicJian.setText(mContext.getResources().getString(R.string.history_barefootmeasure_report));
                   setJrlSignPos(-1,mJrlType,char_mousic_ll,reroryWeightSanjiao_mousic_ll,measureMousicFlag);
                    }
                else{
                    setJrlSignPos(standPosition,mJrlType,char_mousic_ll,reroryWeightSanjiao_mousic_ll,measureMousicFlag);
                    tvMousicJian.setText(listHealth.get(groupPosition));
                    animation.getMuscleLian(historyData, measureMousicFlag);
                    }

                break;

            case 6:// 骨量

                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_history_report_child_bone,
                                null);
                RelativeLayout char_bone_ll = (RelativeLayout) convertView
                        .findViewById(R.id.charBone_ll);
                ImageView measureGlFlag = (ImageView) convertView
                        .findViewById(R.id.measureCompositionGlValueFlags_iv);
                ImageView reroryBoneSanjiao_iv = (ImageView) convertView
                        .findViewById(R.id.reroryBoneSanjiao_iv);
                TextView tvBonrJian = (TextView) convertView.findViewById(R.id.bone_report_jianyi);
                RelativeLayout mReAdvicegl = (RelativeLayout) convertView
                        .findViewById(R.id.rr_advicegl);
                compositionGl_one = (TextView) convertView.findViewById(R.id.compositionGl_one);
                compositionGl_two = (TextView)convertView.findViewById(R.id.compositionGl_two);

                 float[]   tag6=tag;

                ULog.i(TAG,"-----标记值---="+tag6[0]);
                ULog.i(TAG,"-----标记值---="+tag6[1]);

                // Bone boundaries are rounded with saveOneNum and shown. For the ft unit, the
                // block below replaces them with originalKgTolbOneNum results computed from the
                // raw tag values.
                String gl_one=""+UtilsText.saveOneNum(tag6[0]);
                String gl_two=""+UtilsText.saveOneNum(tag6[1]);
                compositionGl_one.setText(gl_one);
                compositionGl_two.setText(gl_two);


                LinearLayout reroryWeightSanjiao_bone_ll = (LinearLayout) convertView.findViewById(R.id.reroryBoneSanjiao_ll);

                // These are the same views as compositionGl_one and compositionGl_two, found again
                // by the same ids.
                TextView tvBoneOne=(TextView)convertView.findViewById(R.id.compositionGl_one);
                TextView tvBoneTwo=(TextView)convertView.findViewById(R.id.compositionGl_two);
                if (unit.equals(mContext.getResources().getString(R.string.user_info_weight_unit_ft))) {
                    tvBoneOne.setText(""+ UtilsText.originalKgTolbOneNum(tag6[0]));
                    tvBoneTwo.setText(""+UtilsText.originalKgTolbOneNum(tag6[1]));
                    }

                int mGlType;

                // Bone categories: low maps to 0, standard to 1, and anything else to 2, for the
                // three-entry array in setGlSignPos.
                if (valueString.equals(mContext.getResources().getString(R.string.measure_gl_low))) {
                    mGlType = 0;
                    reroryBoneSanjiao_iv.setImageResource(R.drawable.sanjiao1);
                    mReAdvicegl.setBackgroundColor(mContext.getResources().getColor(R.color.biaozhun1));
                } else if (valueString
                        .equals(mContext.getResources().getString(R.string.measure_gl_standard))) {
                    // 标准
                    mGlType = 1;
                    reroryBoneSanjiao_iv.setImageResource(R.drawable.sanjiao2);
                    mReAdvicegl.setBackgroundColor(mContext.getResources().getColor(R.color.biaozhun2));

                } else {
                    mGlType = 2;
                    reroryBoneSanjiao_iv.setImageResource(R.drawable.sanjiao3);
                    mReAdvicegl.setBackgroundColor(mContext.getResources().getColor(R.color.biaozhun3));
                }
                if(historyData==0){
                    tvBonrJian.setText(mContext.getResources().getString(R.string.history_barefootmeasure_report));
                    setGlSignPos(-1,mGlType,char_bone_ll,reroryWeightSanjiao_bone_ll,measureGlFlag);
                    }
                else {
                    setGlSignPos(standPosition,mGlType,char_bone_ll,reroryWeightSanjiao_bone_ll,measureGlFlag);
                    tvBonrJian.setText(listHealth.get(groupPosition));
                    // The bone animation is called through the UtilsAnimation class rather than
                    // through the animation field.
                    UtilsAnimation.getBoneLian(historyData, measureGlFlag);
                    }

                break;

            case 7:// 蛋白质
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_history_report_child_dbz,
                                null);
                RelativeLayout charDbz_ll = (RelativeLayout) convertView
                        .findViewById(R.id.charDbz_ll);
                ImageView measureDbzFlag = (ImageView) convertView
                        .findViewById(R.id.measureCompositionDbzValueFlags_iv);
                ImageView reroryDbzSanjiao_iv = (ImageView) convertView
                        .findViewById(R.id.reroryDbzSanjiao_iv);
                TextView tvDbzJian = (TextView) convertView.findViewById(R.id.dbz_report_jianyi);
                RelativeLayout mReAdvicedbz = (RelativeLayout) convertView
                        .findViewById(R.id.rr_advicedbz);
                LinearLayout reroryWeightSanjiao_dbz_ll = (LinearLayout) convertView.findViewById(R.id.reroryDbzSanjiao_ll);
                int mDbzType;
                // Protein matches the measure_age_pd and measure_age_zc strings: the first gives
                // 0, the second 1, and anything else 2. These fit the three-entry array in
                // setDbzSignPos.
                if (valueString.equals(this.mContext.getResources().getString(R.string.measure_age_pd))){
                    mDbzType = 0;
                    reroryDbzSanjiao_iv.setImageResource(R.drawable.sanjiao1);
                    mReAdvicedbz.setBackgroundColor(mContext.getResources().getColor(R.color.biaozhun1));

                } else if (valueString.equals(this.mContext.getResources().getString(R.string.measure_age_zc))) {
                    mDbzType = 1;
                    reroryDbzSanjiao_iv.setImageResource(R.drawable.sanjiao2);
                    mReAdvicedbz.setBackgroundColor(mContext.getResources().getColor(R.color.biaozhun2));

                } else {
                    mDbzType = 2;
                    reroryDbzSanjiao_iv.setImageResource(R.drawable.sanjiao3);
                    mReAdvicedbz.setBackgroundColor(mContext.getResources().getColor(R.color.biaozhun3));

                }
                if(historyData==0){
                    tvDbzJian.setText(mContext.getResources().getString(R.string.history_barefootmeasure_report));
                    setDbzSignPos(-1,mDbzType,charDbz_ll,reroryWeightSanjiao_dbz_ll,measureDbzFlag);

                }else{
                    setDbzSignPos(standPosition,mDbzType,charDbz_ll,reroryWeightSanjiao_dbz_ll,measureDbzFlag);
                    tvDbzJian.setText(listHealth.get(groupPosition));
                    animation.getDbzLian(historyData, measureDbzFlag);

                }
                break;
            case 8:// bmi

                // The BMI panel uses the weight category strings and setWeightSignPos, so its type
                // runs from 0 to 3 over the four-entry array.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_history_report_child_bmi,
                                null);
                RelativeLayout char_Bmi_ll =(RelativeLayout) convertView
                        .findViewById(R.id.charBmi_ll);
                LinearLayout reroryBmiSanjiao_ll = (LinearLayout) convertView
                        .findViewById(R.id.reroryBmiSanjiao_ll);
                ImageView measureBmiFlag = (ImageView) convertView
                        .findViewById(R.id.measureCompositionBmialueFlags_iv);
                ImageView rerorySanjiao_bmi_iv = (ImageView) convertView
                        .findViewById(R.id.reroryBmiSanjiao_iv);
                TextView tvBmiJian = (TextView) convertView.findViewById(R.id.bmi_report_jianyi);
                RelativeLayout mReAdviceBmi = (RelativeLayout) convertView
                        .findViewById(R.id.rr_adviceBmi);

                int mBmiType;
                // 偏瘦
                if (valueString
                        .equals(mContext.getResources().getString(R.string.measure_composition_weight_lean))) {
                    mBmiType = 0;
                    rerorySanjiao_bmi_iv.setImageResource(R.drawable.sanjiao1);
                    mReAdviceBmi.setBackgroundColor(mContext.getResources().getColor(R.color.biaozhun1));

                } else if (valueString.equals(mContext.getResources()
                        .getString(R.string.measure_composition_weight_normal))) {
                    // 标准
                    mBmiType = 1;

                    rerorySanjiao_bmi_iv.setImageResource(R.drawable.sanjiao2);
                    mReAdviceBmi.setBackgroundColor(mContext.getResources().getColor(R.color.biaozhun2));
                } else if (valueString.equals(mContext.getResources().getString(
                        R.string.measure_composition_weight_chubby))) {
                    // 偏胖
                    mBmiType = 2;
                    rerorySanjiao_bmi_iv.setImageResource(R.drawable.sanjiao3);
                    mReAdviceBmi.setBackgroundColor(mContext.getResources().getColor(R.color.biaozhun3));
                } else {
                    mBmiType = 3;
                    rerorySanjiao_bmi_iv.setImageResource(R.drawable.sanjiao4);
                    mReAdviceBmi.setBackgroundColor(mContext.getResources().getColor(R.color.biaozhun4));
                }
                if(historyData==0){
                    tvBmiJian.setText(mContext.getResources().getString(R.string.history_barefootmeasure_report));
                    setWeightSignPos(-1,mBmiType,char_Bmi_ll,reroryBmiSanjiao_ll,measureBmiFlag);

                }else{
                    setWeightSignPos(standPosition,mBmiType,char_Bmi_ll,reroryBmiSanjiao_ll,measureBmiFlag);
                    tvBmiJian.setText(listHealth.get(groupPosition));

                    // The BMI animation receives only the reading and the flag view.
                    animation.getBmiLain(historyData, measureBmiFlag);

                }
                break;
        }

        // For positions 0 to 8, this is the newly inflated panel.
        return convertView;

    }

    /**
     * Returning true lets child rows be selected and clicked.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Places the category triangle and the value flag on a horizontal bar. The bar width is
     * intWidget minus 60dp. The triangle row gets a left padding of the type's fraction of that
     * width minus 5dp, and UtilsAnimation.setAdminPosition places the flag from weightValues and
     * the same width. Example: with intWidget 1080, and dip2px giving 180 for 60dp and 15 for 5dp,
     * the bar is 900px wide. Type 2 then gives 0.63 × 900 = 567, minus 15, for 552px of padding.
     */
    private void setWeightSignPos(float weightValues, int type,RelativeLayout char_ll,
                                  LinearLayout char_ll_san, ImageView weightFalg) {
        ULog.i(TAG, "--------setWeightSignPos=" + weightValues);
        // The four fractions sit near the centres of four equal segments (1/8, 3/8, 5/8, 7/8).
        // type must be 0 to 3, or indexing throws ArrayIndexOutOfBoundsException.
        float[] section0to100 = {0.12f, 0.37f, 0.63f, 0.87f};
        // -1 is the callers' marker for "no reading". In that case only the flag is hidden, and
        // the triangle keeps the padding from its layout. The comparison is exact, which matches
        // because callers pass the literal -1.
        if (weightValues == -1) {
            weightFalg.setVisibility(View.GONE);
        } else {
            // The width is recomputed on every call from the current intWidget; while intWidget is
            // still 0, the result is negative.
            int intChar_ll = intWidget - DensityUtil.dip2px(mContext, 60);
            // Only the left padding is set, and top, right and bottom are set to 0. Subtracting
            // 5dp moves the triangle's left edge 5dp to the left of the fraction point.
            char_ll_san.setPadding(
                    (int) (section0to100[type] * intChar_ll)
                            - DensityUtil.dip2px(mContext, 5), 0, 0, 0);
            UtilsAnimation.setAdminPosition(weightFalg, weightValues,
                    intChar_ll);
        }
    }

    /**
     * Uses the same geometry and the same four fractions as setWeightSignPos; the fat category
     * index picks the slot.
     */
    private void setFatSignPos(float fatValues, int types,RelativeLayout char_fat_ll,
                               LinearLayout char_fat_ll_san, ImageView fatFlag) {
        ULog.i(TAG, "--------setFatSignPos=" + fatValues);
        float[] section0to100 = {0.12f, 0.37f, 0.63f, 0.87f};
        if (fatValues == -1) {
            fatFlag.setVisibility(View.GONE);
        } else {
            int intChar_ll = intWidget - DensityUtil.dip2px(mContext, 60);
            char_fat_ll_san.setPadding(
                    (int) (section0to100[types] * intChar_ll)
                            - DensityUtil.dip2px(mContext, 5), 0, 0, 0);
            UtilsAnimation.setAdminPosition(fatFlag, fatValues,
                    intChar_ll);
        }
    }

    /**
     * Uses the same geometry with three fractions near the centres of three equal segments (about
     * 1/6, 1/2 and 5/6), so type must be 0 to 2. Example with a 900px bar and 15px for 5dp: type 1
     * gives 0.495 × 900 = 445.5, truncated to 445, minus 15, for 430px of padding.
     */
    private void setSflSignPos(float sfValues, int type,RelativeLayout char_sf_ll,
                               LinearLayout char_sf_ll_san, ImageView sfFlag) {
        ULog.i(TAG, "--------setSflSignPos=" + sfValues);
        float[] section0to100 = {0.165f, 0.495f, 0.825f};
        if (sfValues == -1) {
            sfFlag.setVisibility(View.GONE);
        } else {
            int intChar_ll = intWidget - DensityUtil.dip2px(mContext, 60);
            char_sf_ll_san.setPadding(
                    (int) (section0to100[type] * intChar_ll)
                            - DensityUtil.dip2px(mContext, 5), 0, 0, 0);
            UtilsAnimation.setAdminPosition(sfFlag, sfValues,
                    intChar_ll);
        }
    }

    /**
     * Three-slot version for basal metabolism. It computes exactly as setSflSignPos does and logs
     * the value twice.
     */
    private void setJcdxlSignPos(float jcdxValues, int type,RelativeLayout char_jcdx_ll,
                                 LinearLayout char_jcdx_ll_san, ImageView jcdxFlag) {
        ULog.i(TAG, "--------setJcdxlSignPos=" + jcdxValues);
        ULog.i(TAG,"-------setJcdxlSignPos11111------percent="+jcdxValues);
        float[] section0to100 = {0.165f, 0.495f, 0.825f};
        if (jcdxValues == -1) {
            jcdxFlag.setVisibility(View.GONE);
        } else {
            int intChar_ll = intWidget - DensityUtil.dip2px(mContext, 60);
            char_jcdx_ll_san.setPadding(
                    (int) (section0to100[type] * intChar_ll)
                            - DensityUtil.dip2px(mContext, 5), 0, 0, 0);
            UtilsAnimation.setAdminPosition(jcdxFlag, jcdxValues,
                    intChar_ll);
        }
    }

    /**
     * Four-slot version for visceral fat, using the same fractions as weight and fat under the
     * name sectionRzzf.
     */
    private void setNzzfdjSignPos(float rzzfValues, int types,RelativeLayout char_rzzf_ll,
                                  LinearLayout char_rzzf_ll_san, ImageView rzzfFlag) {
        ULog.i(TAG, "--------setNzzfdjSignPos=" + rzzfValues);
        float[] sectionRzzf = {0.12f, 0.37f, 0.63f, 0.87f};
        if (rzzfValues == -1) {
            rzzfFlag.setVisibility(View.GONE);
        } else {
            int intChar_ll = intWidget - DensityUtil.dip2px(mContext, 60);
            char_rzzf_ll_san.setPadding(
                    (int) (sectionRzzf[types] * intChar_ll)
                            - DensityUtil.dip2px(mContext, 5), 0, 0, 0);
            UtilsAnimation.setAdminPosition(rzzfFlag, rzzfValues,
                    intChar_ll);
        }
    }

    /**
     * Three-slot version for muscle; type must be 0 to 2.
     */
    private void setJrlSignPos(float jrlValues, int type,RelativeLayout char_jrl_ll,
                               LinearLayout char_jrl_ll_san, ImageView jrlFlag) {
        ULog.i(TAG, "--------setJrlSignPos=" + jrlValues);
        float[] section0to100 = {0.165f, 0.495f, 0.825f};
        if (jrlValues == -1) {
            jrlFlag.setVisibility(View.GONE);
        } else {
            int intChar_ll = intWidget - DensityUtil.dip2px(mContext, 60);
            char_jrl_ll_san.setPadding(
                    (int) (section0to100[type] * intChar_ll)
                            - DensityUtil.dip2px(mContext, 5), 0, 0, 0);
            UtilsAnimation.setAdminPosition(jrlFlag, jrlValues,
                    intChar_ll);
        }
    }

    /**
     * Three-slot version for bone; type must be 0 to 2.
     */
    private void setGlSignPos(float glValues, int types,RelativeLayout char_gl_ll,
                              LinearLayout char_gl_ll_san, ImageView glFlag) {
        ULog.i(TAG, "--------setGlSignPos=" + glValues);
        float[] section0to100 = {0.165f, 0.495f, 0.825f};
        if (glValues == -1) {
            glFlag.setVisibility(View.GONE);
        } else {
            int intChar_ll = intWidget - DensityUtil.dip2px(mContext, 60);
            char_gl_ll_san.setPadding(
                    (int) (section0to100[types] * intChar_ll)
                            - DensityUtil.dip2px(mContext, 5), 0, 0, 0);
            UtilsAnimation.setAdminPosition(glFlag, glValues,
                    intChar_ll);

        }

    }

    /**
     * Three-slot version for protein. The flag parameter is named bmiFlag but receives the protein
     * flag from case 7.
     */
    private void setDbzSignPos(float dbzValues, int types,RelativeLayout char_dbz_ll,
                               LinearLayout char_dbz_ll_san, ImageView bmiFlag) {
        ULog.i(TAG, "--------setDbzSignPos=" + dbzValues);
        float[] sectionSfl = {0.165f, 0.495f, 0.825f};
        ULog.i(TAG, "-----宽度------intWidget=" + dbzValues);
        if (dbzValues == -1) {
            bmiFlag.setVisibility(View.GONE);
        } else {
            int intChar_ll = intWidget - DensityUtil.dip2px(mContext, 60);
            char_dbz_ll_san.setPadding(
                    (int) (sectionSfl[types] * intChar_ll)
                            - DensityUtil.dip2px(mContext, 5), 0, 0, 0);
            UtilsAnimation.setAdminPosition(bmiFlag, dbzValues,
                    intChar_ll);
        }
    }

    // GroupHolder
    class GroupHolder {
        /**
         * Cached header views, found once per inflated row and reused through the view tag: the
         * value text, the range text, the metric icon, the metric name and the expand arrow image.
         */
        public TextView historyReportList_value_tv;// 测量的值
        public TextView historyReportList_scope_fanwei_tv;// 参考范围
        public ImageView historyReportListWeightIcon_iv;// 图标
        public TextView historyReportListText_tv;// 项目名称
        public ImageView historyReportList_bottom_iv;//底部
    }

}
