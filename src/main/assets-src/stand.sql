-- Source of src/main/assets/stand.db (advice texts read by UtilsHealth.queryTrendHealth).
-- Rebuild: sh build-stand-db.sh
-- Each row says what its id stands for; the ids follow the codes the app computes.

-- data_body_stand: id = (weight-1)*12 + (fat-1)*3 + muscle   (UtilsHealth.getWfmLeve), 1..48
--   weight 1..4 = 偏瘦/标准/偏胖/肥胖, fat 1..4 = 偏低/标准/偏高/高, muscle 1..3 = 不足/标准/优
CREATE TABLE data_body_stand(id INTEGER PRIMARY KEY, trend_text TEXT);
WITH w(n, t) AS (VALUES (1,'偏瘦'),(2,'标准'),(3,'偏胖'),(4,'肥胖')),
     f(n, t) AS (VALUES (1,'偏低'),(2,'标准'),(3,'偏高'),(4,'高')),
     m(n, t) AS (VALUES (1,'不足'),(2,'标准'),(3,'优'))
INSERT INTO data_body_stand
SELECT (w.n-1)*12 + (f.n-1)*3 + m.n,
       '体型' || w.t || '，脂肪率' || f.t || '，肌肉量' || m.t || '。'
FROM w, f, m;

-- data_body_trend: id = (weight-1)*75 + (fat-1)*15 + (muscle-1)*3 + days   (UtilsHealth.getHomePageHealth), 1..375
--   change levels 1..5 as graded there (weight and muscle in kg, fat in percentage points),
--   days 1..3 = within 3 days / 4 to 7 days / more than 7 days since the compared measurement
CREATE TABLE data_body_trend(id INTEGER PRIMARY KEY, advice TEXT, advice_simplify TEXT);
WITH w(n, t, s) AS (VALUES (1,'体重下降2.5kg以上','体重大幅下降'),(2,'体重下降0.5~2.5kg','体重下降'),
                           (3,'体重变化在-0.5~0.4kg之间','体重稳定'),(4,'体重上升0.4~2.4kg','体重上升'),
                           (5,'体重上升2.4kg以上','体重大幅上升')),
     f(n, t, s) AS (VALUES (1,'脂肪率下降10%以上','脂肪率大幅下降'),(2,'脂肪率下降4.9%~10%','脂肪率下降'),
                           (3,'脂肪率变化在-4.9%~4.8%之间','脂肪率稳定'),(4,'脂肪率上升4.8%~9.9%','脂肪率上升'),
                           (5,'脂肪率上升9.9%以上','脂肪率大幅上升')),
     m(n, t, s) AS (VALUES (1,'肌肉量下降2.5kg以上','肌肉量大幅下降'),(2,'肌肉量下降0.5~2.5kg','肌肉量下降'),
                           (3,'肌肉量变化在-0.5~0.4kg之间','肌肉量稳定'),(4,'肌肉量上升0.4~2.4kg','肌肉量上升'),
                           (5,'肌肉量上升2.4kg以上','肌肉量大幅上升')),
     d(n, t) AS (VALUES (1,'3天内'),(2,'4至7天前'),(3,'7天以前'))
INSERT INTO data_body_trend
SELECT (w.n-1)*75 + (f.n-1)*15 + (m.n-1)*3 + d.n,
       '与' || d.t || '的测量相比，' || w.t || '，' || f.t || '，' || m.t || '。',
       w.s || '，' || f.s || '，' || m.s
FROM w, f, m, d;
