/*
 * Keeps eleven display strings for a measurement, one per reading, in a shared instance that is
 * created lazily. Callers fetch that instance with getMeasureBean, write the tags through setters,
 * and reset all of them to empty with clearValue.
 */
package com.huawei.ch18.model;

public class ModeMeasureValue
{

    /**
     * Every tag starts as an empty string rather than null, so readers can compare or append
     * without a null check unless a setter is given null.
     */
    public ModeMeasureValue()
    {
        tagWeight = "";
        tagFat = "";
        tagSf = "";
        tagRzzf = "";
        tagJcdx = "";
        tagJrl = "";
        tagGl = "";
        tagDbz = "";
        tagBmi = "";
        tagScoure = "";
        tagAge = "";
    }

    public String getTagScoure()
    {
        return tagScoure;
    }

    public void setTagScoure(String tagScoure)
    {
        this.tagScoure = tagScoure;
    }

    public String getTagAge()
    {
        return tagAge;
    }

    public void setTagAge(String tagAge)
    {
        this.tagAge = tagAge;
    }

    public String getTagWeight()
    {
        return tagWeight;
    }

    public void setTagWeight(String tagWeight)
    {
        this.tagWeight = tagWeight;
    }

    public String getTagFat()
    {
        return tagFat;
    }

    public void setTagFat(String tagFat)
    {
        this.tagFat = tagFat;
    }

    public String getTagSf()
    {
        return tagSf;
    }

    public void setTagSf(String tagSf)
    {
        this.tagSf = tagSf;
    }

    public String getTagRzzf()
    {
        return tagRzzf;
    }

    public void setTagRzzf(String tagRzzf)
    {
        this.tagRzzf = tagRzzf;
    }

    public String getTagJcdx()
    {
        return tagJcdx;
    }

    public void setTagJcdx(String tagJcdx)
    {
        this.tagJcdx = tagJcdx;
    }

    public String getTagJrl()
    {
        return tagJrl;
    }

    public void setTagJrl(String tagJrl)
    {
        this.tagJrl = tagJrl;
    }

    public String getTagGl()
    {
        return tagGl;
    }

    public void setTagGl(String tagGl)
    {
        this.tagGl = tagGl;
    }

    public String getTagDbz()
    {
        return tagDbz;
    }

    public void setTagDbz(String tagDbz)
    {
        this.tagDbz = tagDbz;
    }

    public String getTagBmi()
    {
        return tagBmi;
    }

    public void setTagBmi(String tagBmi)
    {
        this.tagBmi = tagBmi;
    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call. The constructor is public, so new ModeMeasureValue() makes a separate object that this
     * method never returns.
     */
    public static ModeMeasureValue getMeasureBean()
    {
        if(mBean == null)
            mBean = new ModeMeasureValue();
        return mBean;
    }

    /**
     * Resets the same eleven tags the constructor sets, so a cleared object reads the same as a
     * fresh one.
     */
    public void clearValue()
    {
        tagWeight = "";
        tagFat = "";
        tagSf = "";
        tagRzzf = "";
        tagJcdx = "";
        tagJrl = "";
        tagGl = "";
        tagDbz = "";
        tagBmi = "";
        tagScoure = "";
        tagAge = "";
    }

    /**
     * Holds the shared instance; it stays null until getMeasureBean first runs.
     */
    private static ModeMeasureValue mBean;
    private String tagWeight;
    private String tagFat;
    private String tagSf;
    private String tagRzzf;
    private String tagJcdx;
    private String tagJrl;
    private String tagGl;
    private String tagDbz;
    private String tagBmi;
    private String tagScoure;
    private String tagAge;
}
