/*
 * Stand-in for the closed body-composition SDK com.chipsea.healthscale.CsAlgoBuilderEx, which no registry serves.
 * It computes every value the app reads from the inputs of setUserInfo with plain published-style formulas
 * (fat-free mass from height squared over impedance, weight, sex and age). Authorize, the SDK's licence check,
 * always refuses.
 */
package com.chipsea.healthscale;

public class CsAlgoBuilderEx {

    private float height;
    private float weight;
    private boolean male;
    private int age;
    private float ffm;

    /**
     * @param height    cm
     * @param weight    kg
     * @param sex       1 male, 0 female (the SDK's code)
     * @param age       years
     * @param impedance ohm; 0 or less when the scale measured none
     */
    public void setUserInfo(float height, float weight, byte sex, int age, float impedance) {
        this.height = height;
        this.weight = weight;
        this.male = sex == 1;
        this.age = age;
        float fatPercent;
        if (impedance > 0 && height > 0) {
            ffm = 0.518f * height * height / impedance + 0.231f * weight + (male ? 4.229f : 0f) - 4.104f;
        } else {
            float bmi = height > 0 ? weight / (height * height / 10000f) : 0f;
            fatPercent = 1.2f * bmi + 0.23f * age - (male ? 10.8f : 0f) - 5.4f;
            ffm = weight * (1 - fatPercent / 100f);
        }
        ffm = Math.max(weight * 0.4f, Math.min(weight * 0.95f, ffm));
    }

    public boolean Authorize(byte[] encryptData) {
        return false;
    }

    private float fat() {
        return weight > 0 ? (weight - ffm) / weight * 100f : 0f;
    }

    /** Body water, % of weight. */
    public float getTFR() {
        return weight > 0 ? ffm * 0.73f / weight * 100f : 0f;
    }

    /** Basal metabolic rate, kcal. */
    public float getBMR() {
        return 370f + 21.6f * ffm;
    }

    /** Visceral fat level, 1..30. */
    public float getVFR() {
        float bmi = height > 0 ? weight / (height * height / 10000f) : 0f;
        return Math.max(1, Math.min(30, Math.round((bmi - 18f) * 0.8f + (age - 20) * 0.1f + (male ? 2 : 0))));
    }

    /** Bone mass, kg. */
    public float getMSW() {
        return ffm * 0.05f;
    }

    /** Muscle mass, kg. */
    public float getSLM() {
        return ffm - getMSW();
    }

    /** Protein mass, kg. */
    public float getPM() {
        return ffm * 0.2f;
    }

    public float getBodyAge() {
        float body = age + (fat() - (male ? 18f : 25f)) * 0.5f;
        return Math.max(18, Math.min(80, Math.round(body)));
    }

    public int getScore() {
        float penalty = Math.abs(fat() - (male ? 18f : 25f)) * 1.5f + Math.max(0, getVFR() - 9) * 2f;
        return Math.max(50, Math.min(100, Math.round(100 - penalty)));
    }
}
