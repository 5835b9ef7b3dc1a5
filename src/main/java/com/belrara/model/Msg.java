/*
 * Holds dozens of independent int counters plus a few text, id and list fields in one mutable
 * bean, filled through setters and read back through getters. No method computes anything: each
 * getter returns exactly what its setter last stored, or the Java default (0 for int, null for
 * references) if the setter was never called. No field is derived from another, so changing one
 * counter never moves a related one or the total. The toString method renders every field declared
 * here on a single line.
 */
package com.belrara.model;

import java.util.List;

/**
 * No constructor is declared, so only the implicit no-argument one exists; a fresh instance has
 * every counter at 0 and weiboContent, imgList and deptName at null until their setters run.
 */
public class Msg extends Base<Msg> {
    /**
     * Like every counter here it is a plain int with no bounds check, so negative values or values
     * near Integer.MAX_VALUE are stored as given.
     */
    private int feedbackMsgCount;
    /**
     * Kept apart from feedbackMsgCount; neither setter touches the other field.
     */
    private int weiboMsgCount;

    /**
     * One of only two String fields in the class, so it is one of the few values that can be null
     * rather than 0 after construction.
     */
    private String weiboContent;

    /**
     * 费用审批
     */
    private int feeExamineCount;
    /**
     * 物料审批
     */
    private int wuliaoExamineCount;
    /**
     * 请假审批
     */
    private int qingjiaExamineCount;

    /**
     * 未购买保密协议
     */
    private int notBuySecureCount;

    /**
     * 待办事项
     */
    private int daibanCount;

    /**
     * 待我协助
     */
    private int xiezhuCount;

    /**
     * 会议签到
     */
    private int signCount;

    /**
     * 会议上报
     */

    private int reportCount;

    /**
     * 即将失效的行政通知
     */

    private int expireCount;


    /**
     * 我的事项，需要我处理的事项
     */
    private int matterCount;

    /**
     * 奖励提成
     */
    private int incomeCount;


    //-------------------------------

    private int lzExamineCount;

    /**
     * Separate from woRzExamineCount; the two are set and read independently.
     */
    private int rzExamineCount;

    /**
     * Stays 0 unless setRsExamineCount is called.
     */
    private int rsExamineCount;

    /**
     * Independent of jzJjOrderCount and zxzJjOrderCount; setting one leaves the others unchanged.
     */
    private int jzOrderCount;

    /**
     * 建志进度审批
     */
    private int jzJjOrderCount;

    /**
     * Has no doc comment of its own; it is read only through getZxzJjOrderCount.
     */
    private int zxzJjOrderCount;

    /**
     * Distinct from qingjiaExamineCount; callers must set both if both should reflect the same
     * data.
     */
    private int woQingjiaCount;

    /**
     * One of three separate counters with similar names, alongside bkExamineCount and bukaCount;
     * none is kept in sync with the others.
     */
    private int bukaExamineCount;

    /**
     * 我的手账
     */
    private int woLzExamineCount;

    /**
     * 我的日志
     */
    private int woRzExamineCount;

    /**
     * Appears in toString right after woRzExamineCount, matching its declaration order.
     */
    private int wxExamineCount;


    //--------------------------------------------
    /**
     * 通知公告
     */
    private int noticeCount;

    /**
     * 员工知识库
     */
    private int shikuangCount;

    /**
     * 交付经理审核
     */

    private int shenheCount;

    /**
     * 项目评分待评价
     */
    private int pingfenCount;




    //--------------------------------------------




    /**
     * 积分商城兑换订单
     */
    private int jfZgCount;

    /**
     * 合计
     */

    private int allCount;


    //----------每日报需记录的事项---------------------------------

    /**
     * 更新条数
     */
    private int msgCount;

    /**
     * 已经处理了多少条
     */
    private int yanshiCount;

    /**
     * 招工条数
     * 开放招工条数
     */
    private int zgCount;

    /**
     * 投诉条数
     */
    private int tsCount;

    /**
     * 出货硬
     */
    private int chyCount;

    /**
     * 出货屋
     */
    private int chwCount;

    /**
     * 外售硬
     */
    private int wsyCount;
    /**
     * 外售屋
     */
    private int wswCount;

    /**
     * 自有硬
     */
    private int zyyCount;

    /**
     * 自有屋
     */
    private int zywCount;


    /**
     * 保修条数
     */
    private int bxCount;

    /**
     * 项目条数
     */
    private int xiangmuCount;

    /**
     * The only collection field; it holds whatever List reference setImgList received, so it may
     * be null or shared with the caller.
     */
    private List<ImgItem> imgList;

    /**
     * 物料审批
     */
    private int wuliaoCount;


    /**
     * 用工审批
     */
    private int yonggongExamineCount;

    /**
     * 加班审批
     */
    private int jiabanExamineCount;

    /**
     * 补卡审批
     */
    private int bkExamineCount;

    /**
     * 是否打开权限 客户费用
     */
    private int isOpenType1;

    /**
     * 打开用餐审批
     */
    private int isOpenType2;

    /**
     * 未读考勤审批
     */
    private int kqCount;

    /**
     * 未读工资审批
     */
    private int gongziCount;

    /**
     * 未读加班审批
     */
    private int jiabanCount;


    /**
     * 未读用工审批
     */
    private int yonggongCount;


    /**
     * 待处理金额
     */
    private int feeCount;

    /**
     * 待处理补卡
     */
    private int bukaCount;


    /*表字段*/

    private int deptId;

    /**
     * Paired with deptId but not derived from it; setting the id does not fill in the name or the
     * reverse.
     */
    private String deptName;

    /**
     * 物料资购审核
     */
    private int wuliaoZiGouExamineCount;

    /**
     * 待请签退条数
     */
    private int signOffCount;

    /**
     * 待审核请签退条数
     */
    private int signOffExamineCount;

    /**
     * 待补报告
     */
    private int reportLogCount;

    /**
     * 未审批的培训
     */
    private int peixunCount;

    /**
     * 合同签署审核条数
     */
    private int qianpiExamineCount;

    /**
     * 待签署条数
     */
    private int qianpiCount;


    /**
     * Returns 0 when the setter has never been called, so callers cannot tell "never set" apart
     * from an explicit zero.
     */
    public int getFeedbackMsgCount() {
        return feedbackMsgCount;
    }

    /**
     * Stores the value unchanged; a negative argument such as -1 is kept and later returned as -1.
     */
    public void setFeedbackMsgCount(int feedbackMsgCount) {
        this.feedbackMsgCount = feedbackMsgCount;
    }

    public int getWeiboMsgCount() {
        return weiboMsgCount;
    }

    public void setWeiboMsgCount(int weiboMsgCount) {
        this.weiboMsgCount = weiboMsgCount;
    }

    /**
     * May return null if no content was set, unlike the int getters, which always return a number.
     */
    public String getWeiboContent() {
        return weiboContent;
    }

    /**
     * Accepts null, which then appears as weiboContent='null' in toString.
     */
    public void setWeiboContent(String weiboContent) {
        this.weiboContent = weiboContent;
    }

    /**
     * Unrelated to feeCount; a value set here does not affect getFeeCount.
     */
    public int getFeeExamineCount() {
        return feeExamineCount;
    }

    public void setFeeExamineCount(int feeExamineCount) {
        this.feeExamineCount = feeExamineCount;
    }

    /**
     * Separate from wuliaoCount and wuliaoZiGouExamineCount; each has its own setter.
     */
    public int getWuliaoExamineCount() {
        return wuliaoExamineCount;
    }

    public void setWuliaoExamineCount(int wuliaoExamineCount) {
        this.wuliaoExamineCount = wuliaoExamineCount;
    }

    public int getQingjiaExamineCount() {
        return qingjiaExamineCount;
    }

    public void setQingjiaExamineCount(int qingjiaExamineCount) {
        this.qingjiaExamineCount = qingjiaExamineCount;
    }

    public int getNotBuySecureCount() {
        return notBuySecureCount;
    }

    public void setNotBuySecureCount(int notBuySecureCount) {
        this.notBuySecureCount = notBuySecureCount;
    }

    public int getDaibanCount() {
        return daibanCount;
    }

    public void setDaibanCount(int daibanCount) {
        this.daibanCount = daibanCount;
    }

    public int getXiezhuCount() {
        return xiezhuCount;
    }

    public void setXiezhuCount(int xiezhuCount) {
        this.xiezhuCount = xiezhuCount;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public int getReportCount() {
        return reportCount;
    }

    public void setReportCount(int reportCount) {
        this.reportCount = reportCount;
    }

    public int getExpireCount() {
        return expireCount;
    }

    public void setExpireCount(int expireCount) {
        this.expireCount = expireCount;
    }

    /**
     * Returns only the stored matterCount; it is not computed from daibanCount, xiezhuCount or any
     * other counter.
     */
    public int getMatterCount() {
        return matterCount;
    }

    public void setMatterCount(int matterCount) {
        this.matterCount = matterCount;
    }

    public int getIncomeCount() {
        return incomeCount;
    }

    public void setIncomeCount(int incomeCount) {
        this.incomeCount = incomeCount;
    }

    public int getLzExamineCount() {
        return lzExamineCount;
    }

    public void setLzExamineCount(int lzExamineCount) {
        this.lzExamineCount = lzExamineCount;
    }

    public int getRzExamineCount() {
        return rzExamineCount;
    }

    public void setRzExamineCount(int rzExamineCount) {
        this.rzExamineCount = rzExamineCount;
    }

    public int getRsExamineCount() {
        return rsExamineCount;
    }

    public void setRsExamineCount(int rsExamineCount) {
        this.rsExamineCount = rsExamineCount;
    }

    public int getJzOrderCount() {
        return jzOrderCount;
    }

    public void setJzOrderCount(int jzOrderCount) {
        this.jzOrderCount = jzOrderCount;
    }

    public int getJzJjOrderCount() {
        return jzJjOrderCount;
    }

    public void setJzJjOrderCount(int jzJjOrderCount) {
        this.jzJjOrderCount = jzJjOrderCount;
    }

    public int getZxzJjOrderCount() {
        return zxzJjOrderCount;
    }

    public void setZxzJjOrderCount(int zxzJjOrderCount) {
        this.zxzJjOrderCount = zxzJjOrderCount;
    }

    public int getWxExamineCount() {
        return wxExamineCount;
    }

    public void setWxExamineCount(int wxExamineCount) {
        this.wxExamineCount = wxExamineCount;
    }

    public int getWoQingjiaCount() {
        return woQingjiaCount;
    }

    public void setWoQingjiaCount(int woQingjiaCount) {
        this.woQingjiaCount = woQingjiaCount;
    }

    public int getBukaExamineCount() {
        return bukaExamineCount;
    }

    public void setBukaExamineCount(int bukaExamineCount) {
        this.bukaExamineCount = bukaExamineCount;
    }

    public int getWoLzExamineCount() {
        return woLzExamineCount;
    }

    public void setWoLzExamineCount(int woLzExamineCount) {
        this.woLzExamineCount = woLzExamineCount;
    }

    public int getWoRzExamineCount() {
        return woRzExamineCount;
    }

    public void setWoRzExamineCount(int woRzExamineCount) {
        this.woRzExamineCount = woRzExamineCount;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }

    public int getShikuangCount() {
        return shikuangCount;
    }

    public void setShikuangCount(int shikuangCount) {
        this.shikuangCount = shikuangCount;
    }

    public int getShenheCount() {
        return shenheCount;
    }

    public void setShenheCount(int shenheCount) {
        this.shenheCount = shenheCount;
    }

    public int getPingfenCount() {
        return pingfenCount;
    }

    public void setPingfenCount(int pingfenCount) {
        this.pingfenCount = pingfenCount;
    }

    /**
     * Declared after msgCount but printed before it in toString; the order there does not follow
     * declaration order in this block.
     */
    public int getYanshiCount() {
        return yanshiCount;
    }

    public void setYanshiCount(int yanshiCount) {
        this.yanshiCount = yanshiCount;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public int getZgCount() {
        return zgCount;
    }

    public void setZgCount(int zgCount) {
        this.zgCount = zgCount;
    }

    public int getTsCount() {
        return tsCount;
    }

    public void setTsCount(int tsCount) {
        this.tsCount = tsCount;
    }

    public int getChyCount() {
        return chyCount;
    }

    public void setChyCount(int chyCount) {
        this.chyCount = chyCount;
    }

    public int getChwCount() {
        return chwCount;
    }

    public void setChwCount(int chwCount) {
        this.chwCount = chwCount;
    }

    public int getWsyCount() {
        return wsyCount;
    }

    public void setWsyCount(int wsyCount) {
        this.wsyCount = wsyCount;
    }

    public int getWswCount() {
        return wswCount;
    }

    public void setWswCount(int wswCount) {
        this.wswCount = wswCount;
    }

    public int getZyyCount() {
        return zyyCount;
    }

    public void setZyyCount(int zyyCount) {
        this.zyyCount = zyyCount;
    }

    public int getZywCount() {
        return zywCount;
    }

    public void setZywCount(int zywCount) {
        this.zywCount = zywCount;
    }

    public int getBxCount() {
        return bxCount;
    }

    public void setBxCount(int bxCount) {
        this.bxCount = bxCount;
    }

    public int getXiangmuCount() {
        return xiangmuCount;
    }

    public void setXiangmuCount(int xiangmuCount) {
        this.xiangmuCount = xiangmuCount;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this
     * object's list.
     */
    public List<ImgItem> getImgList() {
        return imgList;
    }

    /**
     * Keeps the caller's reference as given; later changes the caller makes to that list show up
     * through getImgList and toString.
     */
    public void setImgList(List<ImgItem> imgList) {
        this.imgList = imgList;
    }

    /**
     * Separate from wuliaoExamineCount; e.g. setWuliaoCount(4) leaves getWuliaoExamineCount() at
     * whatever it held before.
     */
    public int getWuliaoCount() {
        return wuliaoCount;
    }

    public void setWuliaoCount(int wuliaoCount) {
        this.wuliaoCount = wuliaoCount;
    }

    public int getJfZgCount() {
        return jfZgCount;
    }

    public void setJfZgCount(int jfZgCount) {
        this.jfZgCount = jfZgCount;
    }

    /**
     * Not a sum of the other counters. After setFeeExamineCount(3) and setDaibanCount(2) on a new
     * instance, this still returns 0 until setAllCount(5) is called.
     */
    public int getAllCount() {
        return allCount;
    }

    /**
     * The caller must compute the total itself; nothing here recomputes it when other counters
     * change.
     */
    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    /**
     * Independent of yonggongCount, just as jiabanExamineCount is independent of jiabanCount.
     */
    public int getYonggongExamineCount() {
        return yonggongExamineCount;
    }

    public void setYonggongExamineCount(int yonggongExamineCount) {
        this.yonggongExamineCount = yonggongExamineCount;
    }

    public int getJiabanExamineCount() {
        return jiabanExamineCount;
    }

    public void setJiabanExamineCount(int jiabanExamineCount) {
        this.jiabanExamineCount = jiabanExamineCount;
    }

    /**
     * One of three separate counters with similar names, alongside bukaExamineCount and bukaCount.
     */
    public int getBkExamineCount() {
        return bkExamineCount;
    }

    public void setBkExamineCount(int bkExamineCount) {
        this.bkExamineCount = bkExamineCount;
    }

    /**
     * Typed int rather than boolean, so it returns any integer stored, with 0 on a fresh instance.
     */
    public int getIsOpenType1() {
        return isOpenType1;
    }

    public void setIsOpenType1(int isOpenType1) {
        this.isOpenType1 = isOpenType1;
    }

    /**
     * Read and set independently of isOpenType1; the two never influence each other.
     */
    public int getIsOpenType2() {
        return isOpenType2;
    }

    public void setIsOpenType2(int isOpenType2) {
        this.isOpenType2 = isOpenType2;
    }

    public int getKqCount() {
        return kqCount;
    }

    public void setKqCount(int kqCount) {
        this.kqCount = kqCount;
    }

    public int getGongziCount() {
        return gongziCount;
    }

    public void setGongziCount(int gongziCount) {
        this.gongziCount = gongziCount;
    }

    public int getJiabanCount() {
        return jiabanCount;
    }

    public void setJiabanCount(int jiabanCount) {
        this.jiabanCount = jiabanCount;
    }

    public int getYonggongCount() {
        return yonggongCount;
    }

    public void setYonggongCount(int yonggongCount) {
        this.yonggongCount = yonggongCount;
    }

    public int getFeeCount() {
        return feeCount;
    }

    public void setFeeCount(int feeCount) {
        this.feeCount = feeCount;
    }

    public int getBukaCount() {
        return bukaCount;
    }

    public void setBukaCount(int bukaCount) {
        this.bukaCount = bukaCount;
    }

    /**
     * An int here, while NameItem declares its deptId as long, so copying from NameItem into this
     * field needs a narrowing cast.
     */
    public int getDeptId() {
        return deptId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    /**
     * May return null, and it is not filled in from deptId.
     */
    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getWuliaoZiGouExamineCount() {
        return wuliaoZiGouExamineCount;
    }

    public void setWuliaoZiGouExamineCount(int wuliaoZiGouExamineCount) {
        this.wuliaoZiGouExamineCount = wuliaoZiGouExamineCount;
    }

    public int getSignOffCount() {
        return signOffCount;
    }

    public void setSignOffCount(int signOffCount) {
        this.signOffCount = signOffCount;
    }

    public int getSignOffExamineCount() {
        return signOffExamineCount;
    }

    public void setSignOffExamineCount(int signOffExamineCount) {
        this.signOffExamineCount = signOffExamineCount;
    }

    public int getReportLogCount() {
        return reportLogCount;
    }

    public void setReportLogCount(int reportLogCount) {
        this.reportLogCount = reportLogCount;
    }

    public int getPeixunCount() {
        return peixunCount;
    }

    public void setPeixunCount(int peixunCount) {
        this.peixunCount = peixunCount;
    }

    public int getQianpiExamineCount() {
        return qianpiExamineCount;
    }

    public void setQianpiExamineCount(int qianpiExamineCount) {
        this.qianpiExamineCount = qianpiExamineCount;
    }

    public int getQianpiCount() {
        return qianpiCount;
    }

    public void setQianpiCount(int qianpiCount) {
        this.qianpiCount = qianpiCount;
    }

    /**
     * Builds the text from this class's fields only and never calls super.toString(), so no state
     * held by the superclass appears in it.
     */
    @Override
    public String toString() {
        // Uses plain string concatenation: int fields print as numbers such as feedbackMsgCount=0,
        // String fields sit inside single quotes with null printed as 'null', and imgList prints
        // through the list's own toString. Any new field must be added here by hand to appear in
        // the output.
        return "Msg{" +
                "feedbackMsgCount=" + feedbackMsgCount +
                ", weiboMsgCount=" + weiboMsgCount +
                ", weiboContent='" + weiboContent + '\'' +
                ", feeExamineCount=" + feeExamineCount +
                ", wuliaoExamineCount=" + wuliaoExamineCount +
                ", qingjiaExamineCount=" + qingjiaExamineCount +
                ", notBuySecureCount=" + notBuySecureCount +
                ", daibanCount=" + daibanCount +
                ", xiezhuCount=" + xiezhuCount +
                ", signCount=" + signCount +
                ", reportCount=" + reportCount +
                ", expireCount=" + expireCount +
                ", matterCount=" + matterCount +
                ", incomeCount=" + incomeCount +
                ", lzExamineCount=" + lzExamineCount +
                ", rzExamineCount=" + rzExamineCount +
                ", rsExamineCount=" + rsExamineCount +
                ", jzOrderCount=" + jzOrderCount +
                ", jzJjOrderCount=" + jzJjOrderCount +
                ", zxzJjOrderCount=" + zxzJjOrderCount +
                ", woQingjiaCount=" + woQingjiaCount +
                ", bukaExamineCount=" + bukaExamineCount +
                ", woLzExamineCount=" + woLzExamineCount +
                ", woRzExamineCount=" + woRzExamineCount +
                ", wxExamineCount=" + wxExamineCount +
                ", noticeCount=" + noticeCount +
                ", shikuangCount=" + shikuangCount +
                ", shenheCount=" + shenheCount +
                ", pingfenCount=" + pingfenCount +
                ", yanshiCount=" + yanshiCount +
                ", msgCount=" + msgCount +
                ", zgCount=" + zgCount +
                ", tsCount=" + tsCount +
                ", chyCount=" + chyCount +
                ", chwCount=" + chwCount +
                ", wsyCount=" + wsyCount +
                ", wswCount=" + wswCount +
                ", zyyCount=" + zyyCount +
                ", zywCount=" + zywCount +
                ", bxCount=" + bxCount +
                ", xiangmuCount=" + xiangmuCount +
                ", imgList=" + imgList +
                ", wuliaoCount=" + wuliaoCount +
                ", jfZgCount=" + jfZgCount +
                ", allCount=" + allCount +
                ", yonggongExamineCount=" + yonggongExamineCount +
                ", jiabanExamineCount=" + jiabanExamineCount +
                ", bkExamineCount=" + bkExamineCount +
                ", isOpenType1=" + isOpenType1 +
                ", isOpenType2=" + isOpenType2 +
                ", kqCount=" + kqCount +
                ", gongziCount=" + gongziCount +
                ", jiabanCount=" + jiabanCount +
                ", yonggongCount=" + yonggongCount +
                ", feeCount=" + feeCount +
                ", bukaCount=" + bukaCount +
                ", deptId=" + deptId +
                ", deptName='" + deptName + '\'' +
                ", wuliaoZiGouExamineCount=" + wuliaoZiGouExamineCount +
                ", signOffCount=" + signOffCount +
                ", signOffExamineCount=" + signOffExamineCount +
                ", reportLogCount=" + reportLogCount +
                ", peixunCount=" + peixunCount +
                ", qianpiExamineCount=" + qianpiExamineCount +
                ", qianpiCount=" + qianpiCount +
                '}';
    }
}
