/*
 * Collects the endpoint addresses a client uses to call the server as public static String fields.
 * There are two absolute base addresses, one base field that can be set at run time, and a long
 * list of relative paths, each written as a literal that begins with a slash. The class has no
 * methods, so callers read the fields directly and join a base and a path themselves. Every field
 * except BASE_RUI is final and set from a literal, so it is a compile-time constant that javac
 * copies into each class that reads it. The banner comments only group the fields and have no
 * effect on behavior.
 */
package com.rentarex.util;

/**
 * 地址
 */
public class RequestUrl {

	/**
	 * The only field that is neither final nor a compile-time constant, so callers read its
	 * current value at run time and any code can reassign it. It is also not volatile, so a value
	 * written on one thread is only guaranteed visible to another through some other
	 * happens-before edge, such as a synchronized block or a thread start. Assign it before worker
	 * threads read it.
	 */
	public static String BASE_RUI = "";

	/**
	 * An absolute https address that ends at a PHP script rather than at a slash. Any path joined
	 * to it follows the script name directly.
	 */
	public static final String H5_RUI = "https://service.example/api/index.php";

	/**
	 * Unlike H5_RUI, this base ends in a slash, and every relative path in this class starts with
	 * one. Joining the two as they are doubles the slash: appending HOME gives a result whose last
	 * part reads "api//home". Drop one of the two slashes when concatenating.
	 */
	public static final String YONGHU_ZHONGXIN = "https://service.example/api/";

	/**
	 * Each relative path is a final literal, so its value is compiled into every class that reads
	 * it. After editing a value here, recompile every class that reads the field, or those classes
	 * keep sending the old string.
	 */
	public static final String HOME = "/home";
	/**
	 * This value is Spring Security's well-known form-login processing path. If the server's login
	 * URL is configured differently, this field has to change with it, because no code here
	 * derives it.
	 */
	public static final String LOGIN = "/j_spring_security_check";


//================================消息===========================================================
	// 我的消息
	public static final String QUERY_MY_MSG						= "/queryMyMsg";
	// 消息处理
	public static final String MSG_DO									= "/msgDo";
	// 进入我的消息处理界面
	public static final String MSG_LIST_QRY								= "/msgListQry";

	// 进入回报消息处理界面
	public static final String REPORT_MSG_LIST_QRY						= "/reportMsgListQry";

//=================================个人信息=======================================================
	// 查询个人信息
	public static final String QUERY_USER_INFO							= "/queryUserInfo";

	// 编辑个人信息并更新
	public static final String EDIT_USER_INFO							= "/editUserInfo";
	// 修改头像
	public static final String EDIT_USER_AVATAR							= "/editAvatar";


//=====================================公告=====================================================
	// 进入公告查询页
	public static final String GONGGAO_QRY								= "/gonggaoQry";
	// 公告阅读添加
	public static final String GONGGAO_READ_ADD							= "/gonggaoReadAdd";

//	=================================有'附件'的公告=====================================================
	// 查询通知列表
	public static final String NEWS_QRY									= "/newsQry";
	// 通知阅读附件上传
	public static final String ZIXUN_READ_ADD							= "/ziXunReadAdd";


//================================我的消息（升级）=======================================================
	// 我的任务
	public static final String TASK_LIST_QRY							= "/taskListQry";
	// （销售）当前项目
	public static final String RECEIVE_LIST_QRY 						= "/receiveListQry";
	// 查询项目条件信息
	public static final String XIANGMU_SEARCH							= "/xiangmuSearch";
	//======有搜索条件的回报页====
	public static final String REPORT_SEARCH_QRY						= "/reportSearchQry";
	//======自己写的回报列表页===
	// 写回报
	public static final String WRITE_REPORT								= "/writeReport";
	// 回报详情
	public static final String REPORT_DETAIL							= "/reportDetail";
	// 删除回报
	public static final String REPORT_DELETE							= "/reportDelete";
	// 添加评阅
	public static final String REPORT_REPLY_SET							= "/reportReplySet";
	// 设置点赞
	public static final String REPORT_PRAISE_SET						= "/reportPraiseSet";
	// 查询回报表格
	public static final String REPORT_INFO_EDIT							= "/reportInfoEdit";
	//======查询回报列表(有选项)===
	public static final String REPORT_LIST_QRY							= "/reportListQry";

	// 查询回报类型和字段（revise）
	public static final String REPORT_TYPE_QRY							= "/reportTypeQry";

	// 项目临时保存
	public static final String  ADD_LINSHI_ZUOYE_BAOBEI					= "/addLinshiZuoyeBaobei";
	// 作业形象进度
	public static final String  ZUOYE_JIHUA_DO							= "/zuoyeJihuaDo";

	// 临时保存和作业情况回报
	public static final String  REPORT_TEMP_QRY							= "/reportTempQry";

	//======登入人不同角色权限请自行处理===
	// 报告统计(汇报/部门处理方案)
	public static final String  REPORT_TONGJI_LIST_QRY					= "/reportTongJiListQry";

	//====我的审核列表=====

	// 树状结构子部门查询
	public static final String CHILD_DEPT_LIST_QRY						= "/childDeptListQry";
	// (升级)部门列表及未读消息数量
	public static final String DEPT_LIST_QRY							= "/deptListQry";
	// 某人所在部门列表查询
	public static final String USER_OF_DEPT								= "/userOfDept";
	// 查询待审核数量
	public static final String EXAMINE_COUNT_QRY						= "/examineCountQry";
	// 设置状态为已读
	public static final String EXAMINE_MARK_READ						= "/examineMarkRead";
	// 发布及更新
	public static final String UPGRADE_READ_ADD							= "/upgradeReadAdd";
	//版本消息列表
	public static final String UPGRADE_INFO_LIST_QRY					= "/upgradeInfoListQry";
	// 更新地址
	public static final String PRE_UPDATE	 							= "/preUpdate";


//====================================角色回报===========================================================
	// 投诉中的项目名称
	public static final String SYSXIANGMU_QRY							= "/sysXiangmuQry";
	// 角色回报--客服
	public static final String TOUSU_HOME								= "/touSuHome";
	// 投诉完成情况（督导，客服经理）
	public static final String TOUSU_LIST								= "/tousuList";
	// 区域投诉完成情况列表(督导，客服经理)
	public static final String TOUSU_QUYU__LIST							= "/tousuQuyuList";
	// 投诉详情（客服经理）
	public static final String TOUSUDETAILS								= "/tousuDetails";
	// 投诉完成情况回报(督导，客服经理)
	public static final String TOUSU_QUYU__DETAILS						= "/tousuQuyuDetails";
	// （督导）投诉项目详情
	public static final String TOUSU_XIANGMU_DETAILS					= "/touSuXiangMuDetails";
	/**
	 * Java compares strings case-sensitively, so "/touSu..." here and "/tousu..." in TOUSU_LIST
	 * and TOUSU_ADD are different keys to any equals-based lookup. Copy each value exactly as
	 * written.
	 */
	public static final String TOUSU_XIANGMU_INFO						= "/touSuXiangMuInfo";

	// 角色回报--区秘
	// 安全加检查
	public static final String JIAFAGN_JIANCHA							= "/cyvirexJiancha";

	// 角色回报--品质
	// 当前项目品质情况
	public static final String XIANGMU_PINZHI_STATISTICS				= "/xiangmuPinzhiStatistics";
	// 区域品质情况
	public static final String QUYU_PINZHI_STATISTICS					= "/quyuPinzhiStatistics";
	// 品质检查数量统计
	public static final String JINRI_XUNCHA_COUNT						= "/jinriXunchaCount";

	// 角色回报-养护
	// 安全加检查
	public static final String WEISHEN_JAINCHA							= "/weishengJiancha";

	// （升级）------------------------------回报系统-----------------------------------------------------
//	  七、	我的任务及任务下属任务
//	1. 我的任务
	 public static final String TASK_USER_QRY							= "/taskUserQry";

//	2. 添加任务
	 public static final String TASK_ADD								= "/taskAdd";

//	3. 回复
	 public static final String TASK_REVIEW_ADD							= "/taskReviewAdd";

//	4. 查看回复
	 public static final String TASK_REVIEW_QRY							= "/taskReviewQry";

//	5. 消息个数统计
	 public static final String TASK_COUNT_QRY							= "/taskCountQry";


//----------------------------回报系统.实习人员回报-------改造--------------------------------------------------
//	4. 日、周、月报提交
	public static final String RIBAO_ADD								= "/ribaoAdd";

	/**
	 * Each sibling of RIBAO_ADD differs from it only in the leading stem, so choosing the wrong
	 * field still gives a well-formed path that reaches a different endpoint.
	 */
	public static final String ZHOUBAO_ADD								= "/zhoubaoAdd";

	/**
	 * No code connects the three submit paths. Each is looked up separately, and a caller must
	 * pick one explicitly.
	 */
	public static final String YUEJIHUA_ADD								= "/yuejihuaAdd";

	
//========================================================================================================
//									考勤
//========================================================================================================
	// 考勤提交
	public static final String KAOQIN_OPTION							= "/kaoqinOption";
	// 调休添加
	public static final String TIAOZHENG_BANCI							= "/tiaozhengBanci";
	// 提交审核新
	public static final String KAOQIN_EXAMINE_ADD						= "/kaoqinExamineAdd";

	// 考勤查询(门岗)
	public static final String KAOQIN_ALL_QRY							= "/kaoqinAllQry";
	// 查询已登记人员,此列表是根据参会人里的人显示
	public static final String KAOQIN_DENGJI							= "/kaoqinDengji";
	// 考勤页面某条记录详情接口
	public static final String KAOQIN_DETAILS							= "/kaoqinDetails";
	// 区域负责人考勤提交
	public static final String KAOQIN_OPTION2							= "/kaoqinOption2";

	// 未完成考勤(督导)
	public static final String YUE_KAOQIN								= "/yuekaoqin";
	// 考勤统计(督导)
	public static final String YUE_KAOQIN_TONGJI						= "/yuekaoqinTongji";

	// 班次表
	public static final String BANCI_BIAO								= "/bancibiao";


	// 考勤页面人员接口(责任人或经理查询)--有过rest接口
	public static final String KAOQIN_ERROR_LIST_QRY					= "/kaoqinErrorListQry";
	// 批量审核
	public static final String KAOQIN_ERROR_DO							= "/kaoqinErrorDo";


	// 考勤
	public static final String ADD_KAOQIN								= "/addKaoqin";
	/**
	 * The name reads ADD then KAOQIN, but the value puts "Add" after the stem, while
	 * ADD_KAOQIN_PIC below keeps the name's order. Paths cannot be derived mechanically from field
	 * names.
	 */
	public static final String ADD_KAOQIN_REST							= "/kaoqinAddRest";
	/**
	 * It follows the same word order as the path above, with "Cancel" in place of "Add". The two
	 * differ in only those letters.
	 */
	public static final String CANCEL_KAOQIN_REST						= "/kaoqinCancelRest";
	/**
	 * Unlike the two REST paths above, the verb comes first here, matching the field name.
	 */
	public static final String ADD_KAOQIN_PIC							= "/addKaoqinPic";

//	新增
	public static final String KAOQIN_STATISTICS						= "/kaoqinStatistics";


//	（升级）------------------------------------------------------------
//	区域负责人考勤查询
	public static final String KAOQIN_QUYU_QRY							= "/kaoqinQuyuQry";

//-------------------------------经理回复----------------------------------------------------------
//	区域经理考勤查询
	public static final String KAOQIN_QIANDAO_QRY						= "/kaoqinQiandaoQry";
	/**
	 * The capital Q in "kaoQin" sets this value apart from its lowercase neighbors. An equals
	 * comparison against "/kaoqinDeptQry" would not match.
	 */
	public static final String KAOQIN_DEPT_QRY							= "/kaoQinDeptQry";
	/**
	 * A different path from KAOQIN_JINGLI_OTHER_QUYU further down, "/kaoqinJingliOtherQuyu". The
	 * two share words but are not aliases.
	 */
	public static final String KAOQIN_OTHER_QUYU_QRY					= "/kaoqinOtherQuyuQry";

//------------------------------统计-----------------------------------------------------------
//	回复数量统计(区域)
	public static final String KAOQIN_MSG_COUNT_QRY						= "/kaoqinMsgCountQry";

//	考勤评定添加
	public static final String KAOQIN_ADD_DIANPIN						= "/kaoqinAddDianpin";

//-------------------------排班提醒--------------------------------------------------------------
//	管理员设置考勤班次(开始调整排班系统)
//	对应班次列表
	public static final String KAOQIN_BANCI_LIST_QRY					= "/zhuguanKaoqinBanci";
//	编辑班次
	public static final String EDIT_KAOQIN_STATISTICS					= "/editKaoqinStatistics";
//	对应排班
	public static final String KAOQIN_SYS								= "/zhuguanKaoqinRili";
//	考勤建议(商讨项目的线下考勤)
	public static final String KAOQIN_XIANGGUAN_ADD						= "/kaoqinXiangguanAdd";

//	经理（区域负责人）排班
	public static final String CHOICE_SYS_DEPT							= "/choiceSysDept";


//	**********************************************补卡原因列表*****************************************
	public static final String KAOQIN_LEIBIE_QRY						= "/kaoqinLeibieQry";

//	***************************************新增******************************************************
//	考勤详情
	public static final String KAOQIN_TUPIAN_DETAILS					= "/kaoqinTupianDetails";


	/**
	 * The name ends in QRY but the value ends in "Details", and ONE_KAOQIN_DETAILS uses
	 * "/oneKaoqinDetails", a different string. Search by value, not by name, when tracing calls.
	 */
	public static final String KAOQIN_ONE_QRY							= "/kaoqinOneDetails";


//	****************************拒绝理由*****************************************************
	public static final String SHIKUANG_KAOQIN_DETAILS					= "/shikuangKaoqinDetails";

//	****************************考勤审批*****************************************

	public static final String KAOQIN_MONTH_DETAILS						= "/kaoQinMonthlyDetails";


//==================================================================================================
//									巡查
//==================================================================================================
	// 巡查项目列表
	public static final String XUNJIAN_LIST_QRY							= "/xunjianListQry";
	// 巡查过程查询
	public static final String XUNCHA_CONTENT							= "/xunchaContent";
	// 巡查提交
	public static final String PATROL_ADD								= "/patrolAdd";
	
	
//==================================================================================================
//									签到
//==================================================================================================
	// 签到提交
	public static final String QIANDAO_OPTION							= "/qiandaoOption";
	/**
	 * A separate endpoint from QIANDAO_OPTION above. The two values share only the stem, so
	 * neither stands in for the other.
	 */
	public static final String QIANDAO_ADD								= "/qiandaoAdd";
	// 项目经理签到查询列表
	public static final String QIANDAO_QRY								= "/qiandaoQry";
	// （升级）---------------------项目经理签到查询列表-----------------------------------------------
	public static final String XIANGMU_QIANDAO							= "/xiangmuQiandao";
	/**
	 * XIANGMU_QIANDAO's value is a prefix of this one, so a startsWith test on "/xiangmuQiandao"
	 * returns true for both paths. Match whole strings when dispatching on them.
	 */
	public static final String XIANGMU_QIANDAO_DETAILS					= "/xiangmuQiandaoDetails";

	
//==================================================================================================
//								  请假
//==================================================================================================
	// 请假提交
	public static final String QINGJIA_ADD								= "/qingjiaAdd";
	// 请假查询
	public static final String QINGJIA_QRY								= "/qingjiaQry";
	// 请假审核
	public static final String QINGJIA_EXAMINE_ADD						= "/qingjiaExamineAdd";

	
//==================================================================================================
//									工作报
//==================================================================================================
	// 工作报
	public static final String QIANDAO__SET_PRAISE						= "/qiandaoSetPraise";
	/**
	 * The sibling field above has a double underscore in its name, QIANDAO__SET_PRAISE, but a
	 * plain value. References must use the name exactly as declared.
	 */
	public static final String QIANDAO_REVIEW							= "/qiandaoReview";
	
	
//==================================================================================================
//										作业情况回报(升级）
//==================================================================================================
	// 作业情况新增
	public static final String  ADD_ZUOYE_BAOBEI						= "/addZuoyeBaobei";
	// 作业情况编辑
	public static final String ONE_ZUOYE_BAOBEI							= "/oneZuoyeBaobei";

	// 进入回报新增界面
	public static final String ALL_RECEIVE_LIST_QRY						= "/allReceiveListQry";

	// 区域名称列表
	public static final String QUYU_LIST_QRY							= "/quyuListQry";

// ****************************获取安全网站巡查点************************************************
	public static final String WS_JIANCHA_DETAILS						= "/wsJianchaDetails";

// ****************************获取是否存在巡查点************************************************
	public static final String CHECK_RAIL								= "/checkRail";

// ****************************获取升降梯巡查点************************************************
	public static final String ZERENQU_DETAILS							= "/zerenquDetails";

//**************************************围墙巡查新增*********************************************
	public static final String XIANGMU_XUNCHA							= "/xiangmuXuncha";

//**************************************升降梯巡查新增*********************************************
	public static final String ZERENQU_DO								= "/zerenquDo";
	/**
	 * It differs from ZERENREN_LIST_QRY, two fields down, only in "qu" versus "ren" inside the
	 * stem, so the two are easy to swap by mistake.
	 */
	public static final String ZERENQU_LIST_QRY							= "/zerenquListQry";
	/**
	 * The value uses the "zerenren" stem even though the name starts with ZERENQU, so it belongs
	 * with ZERENREN_LIST_QRY when grouping by path.
	 */
	public static final String ZERENQU_SAO								= "/zerenrenSaomiaoDetails";
	/**
	 * It pairs with ZERENQU_SAO by value stem. See ZERENQU_LIST_QRY for the near-identical path.
	 */
	public static final String ZERENREN_LIST_QRY						= "/zerenrenListQry";

// ****************************************围墙巡查点列表********************************************
	public static final String XIANGMU_XUNCHA1							= "/xiangMuXunCha";

// ****************************************作业现场项目列表*******************************************
	public static final String ZHUGUAN_XINGCHENG					= "/zhuguanXingcheng";
	/**
	 * It sits in this banner group, but its value shares no stem with its neighbors. Position in
	 * the file does not tie endpoints together.
	 */
	public static final String REMOVE_BLACKLIST					= "/removeBlacklist";

	// *********************************区域作业*************************************
	public static final String QUYU_XINGCHENG				     = "/quyuXingcheng";
	// ****************************部门作业*************************************
	// * /allXingChengDetails
	public static final String ALL_XINGCHENG_DETAILS			= "/allXingChengDetails";
	// * /zuoyeBaobeiDetails
	public static final String ZUOYE_BAOBEI_DETAILS				= "/zuoyeBaobeiDetails";


//==================================================================================================
//										统计
//==================================================================================================
	//钉钉中使用
	public static final String TRIP_PLAN_SET							= "/tripPlanSet";
	/**
	 * It pairs with TRIP_PLAN_SET above, and the two differ only in the final Set or Qry.
	 */
	public static final String TRIP_PLAN_QRY							= "/tripPlanQry";
	/**
	 * A standalone path with no sibling fields in this class.
	 */
	public static final String WORK_ANALYSIS							= "/workAnalysis";
	/**
	 * Both the name and the value spell "Kaiqin", so this is a different string from
	 * KAOQIN_STATISTICS ("/kaoqinStatistics"), and a search for one spelling misses the other.
	 */
	public static final String USER_KAIQIN_STATISTICS					= "/userKaiqinStatistics";


//==================================================================================================
//									App我的满意度
//==================================================================================================
	public static final String MANYIDU_QRY								= "/manyiduQry";
	/**
	 * It shares the "/manyidu" prefix with MANYIDU_QRY and MANYIDU_ANALYSIS, so a prefix test on
	 * "/manyidu" would accept all three.
	 */
	public static final String MANYIDU_ANSWER							= "/manyiduAnswer";
	//	客户满意度(后改为区域、管理部门)及分析

	public static final String JIAFAGN_MANYIDU							= "/cyvirexManyidu";
	/**
	 * The value extends JIAFAGN_MANYIDU's "/cyvirexManyidu" with "Details", though the name
	 * prefixes differ. Link the two by value, not by name.
	 */
	public static final String CYVIREX_MANYIDU_DETAILS					= "/cyvirexManyiduDetails";
	//	区域员工满意度(后改回问卷形式)
	public static final String DAIDA_MANYIDU							= "/daidaManyidu";
	//	区域员工满意度分析
	public static final String MANYIDU_ANALYSIS							= "/manyiduAnalysis";

//==================================================================================================
//									App我的离职率
//==================================================================================================
	public static final String LEAVERATE_AND_AGEANALYSIS				= "/leaveRateAndAgeAnalysis";


//==================================================================================================
//									App我的发单
//==================================================================================================
	//我的发单
	public static final String XIANGMU_MANYIDU_ANALYSIS					= "/xiangMuManyiduAnalysis";
	//我的项目作业
	public static final String XIANGMU_ZG_DETAILS						= "/xiangMuZgDetails";
	//我的项目上课
	public static final String XIANGMU_SHIKUANG							= "/xiangMuShiKuang";
	//我的项目考勤
	public static final String XIANGMU_KAOQIN_DETAILS					= "/xiangMuKaoQinDetails";
	//我的项目培训
	public static final String XIANGMU_PX_DETAILS						= "/xiangMuPxDetails";
	//投诉
	public static final String XIANGMU_TS_DETAILS						= "/xiangMuTsDetails";
	//招聘需求理由
	public static final String NOT_BUY_SECURE_QRY						= "/notBuySecureQry";


//	我的项目费用汇总
	public static final String COST_PROFIT_DETAILS						= "/costProfitDetails";
//	我的部门费用汇总
	public static final String DEPT_COST_PROFIT_DETAIL					= "/deptCostProfitDetail";
//	费用年回报
	public static final String DEPT_COST_PROFIT_YEAR_REPORT				= "/deptCostProfitYearReport";

	/**
	 * This is the only path in the file that starts with "query" instead of ending in "Qry", so a
	 * scan for the "Qry" suffix will not find it.
	 */
	public static final String QUERY_MEAL								= "/queryMeal";


//=====================================作业规范（养护）=================================================
//作业规范
	public static final String ZUOYE_ZHINAN								= "/xinZuoyeZhinan";
//作业计划
	public static final String ZUOYE_ZHINAN_OPTION						= "/zuoyeZhinanOption";
//作业规范（服务）
	public static final String ZUOYE_ZHINAN_DO							= "/gwZuoyeZhinanDo";
//==================================================================================================
//									App我的费用
//==================================================================================================
//	物料
	public static final String WULIAO_QRY								= "/wuliaoQry";
//	物料领用
	public static final String WULIAO_DIAOBO_QRY						= "/wuliaoDiaoboQry";
//	批量入库
	public static final String RUKU_BATCH_ADD							= "/rukuBatchAdd";
//	领用(期待详情)
	public static final String WULIAO_RUKU								= "/wuliaoRuku";
//	领用(期待详情)
	public static final String LINGYONG_ONE_QRY							= "/lingyongOneQry";
//	领用(领用驳回)
	public static final String WULIAO_EXAMINE_REJECT					= "/wuliaoExamineReject";

//	我的物料明细
	public static final String WULIAO_CAOST								= "/wuliaoCost";
//	费用申请记录
	public static final String WULIAO_CAOST_DETAILS						= "/wuliaoCostDetails";
//	获取全额订单号
	public static final String GET_ODD_NUM								= "/get_odd_num";

//==================================================================================================
//									App辞职流程
//==================================================================================================
//领用审核
//	取消物料领用
	public static final String WULIAO_EXAMINE_ADD						= "/wuliaoExamineAdd";

//	查询我的积极性考勤
	public static final String USER_REPORT_MONTHLY_QRY					= "/userReportMonthlyQry";
//==================================================================================================
//									转岗调岗
//==================================================================================================
//新增调岗
	public static final String DIAOBO_ADD								= "/diaoboAdd";
//	获取申请记录服务部
	public static final String ORDER_SERVICE_DETAIL						= "/orderServiceDetail";

//	获取提报记录服务部
	public static final String ORDER_SERVICE_DEL						= "/orderServiceDel";

//==================================================================================================
//									我的入职
//==================================================================================================
//申请入职
	public static final String RUZHI_ADD_USERNAME						= "/ruzhiAdd";
//取消入职
	public static final String RUZHI_OPTION4							= "/ruzhiOption4";
	/**
	 * It differs from RUZHI_OPTION4 only in its last digit. Each digit is a separate endpoint, and
	 * nothing here relates them numerically.
	 */
	public static final String RUZHI_OPTION5							= "/ruzhiOption5";
	/**
	 * RUZHI_QRY_USERNAME, further down, holds the same "/ruzhiQry" string. Both fields must change
	 * together, because each is compiled separately into its callers.
	 */
	public static final String RUZHI_QRY								= "/ruzhiQry";
	/**
	 * It extends the RUZHI_QRY value with "Examine" before "Qry", so it is not a prefix match of
	 * it.
	 */
	public static final String RUZHI_EXAMINE_QRY						= "/ruzhiExamineQry";


//==================================================================================================
//									钉钉内部项目列表
//==================================================================================================	
//获取钉钉内部项目列表
	public static final String NORMAL_LIST_HOME							= "/normalListHome";
//获取钉钉内部项目列表2
	public static final String NORMAL_LIST_QUERY						= "/normalListQuery";
//获取钉钉内部项目详情
	public static final String  NORMAL_DETAILS							= "/normalDetails";


//==================================================================================================
//									钉钉设备列表
//==================================================================================================
//获取钉钉设备列表
	public static final String ONE_JIANKONG_QRY							= "/oneJiankongQry";
//获取钉钉单个设备列表
	public static final String  XIANGMU_JIANKONG						= "/xiangmuJiankong";
//==================================================================================================
//									钉钉设备列表2
//==================================================================================================
//获取钉钉设备的日志
	public static final String XIANGMU_JIANKONG_DETAILS					= "/xiangmuJiankongDetails";
//获取设备日志列表
	public static final String XIANGMU_JIANKONG_MORE_DETAILS			= "/xiangmuJiankongMoreDetails";
//新增钉钉设备
	public static final String  EDIT_DEVICE								= "/editDevice";
//修改密码
	public static final String  EDIT_PASSWORD							= "/editPassWord";
//添加钉钉扫描日志
	public static final String  ADD_DOWNLOAD							= "/addDownload";

//==================================================================================================
//									钉钉新考勤
//==================================================================================================
//钉钉考勤添加
	public static final String  ADD_KAOQIN_USER							= "/addKaoqinUser";

//==================================================================================================
//									品质工作
//==================================================================================================
//	项目列表
	public static final String  MANAGE_XIANGMU_LIST						= "/manageXiangmuList";
//	巡查日志
	public static final String  XIANGMU_XUNCHA_DETAILS					= "/xiangmuXunchaDetails";
//	项目巡查列表（区域[部门]经理）
	public static final String  JIANGFA_ONE_DEL							= "/jiangfaOneDel";
//	项目巡查列表（部门主管）
	public static final String  JIANCHA_STRING_DAI_YANSHI				= "/jianchaDaiyanshi";
//	项目巡查日志（区域经理）
	public static final String  JIANCHA_STRING_DAI_YANSHI_DETAILS		= "/jianchaDaiyanshiDetails";
//	整改详情
	public static final String  JIANCHA_ZHENGGAI_QRY					= "/jianchaZhenggaiQry";
//	完成品质巡查
	public static final String  JIANCHA_ZG_ADD							= "/jianchaZgAdd";


//	钉钉巡查下一步
	public static final String  JIANCHA_ZG_DETAILS 						= "/jianchaZgDetails";

//	钉钉巡查下一步
	public static final String  JIANCHA_QUYU_LIST 						= "/jianchaQuyuList";
//	图信管理
	public static final String  MANAGE_BIGXIANGMU 						= "/manageBigXiangmu";
//	总经理首页
	public static final String  DIRECTOR_MANAGEXIANGMU 						= "/directorManageXiangmu";
//	总经理品质工作
	public static final String  JIANCHA_PROMOTE_ADD 						= "/jiancha_promoteAdd";
	// 区域作业等分析
	public static final String  ZUOYE_GUIDE						= "/zuoyeGuide";
	/**
	 * It shares the "/zuoye" stem with ZUOYE_GUIDE above but is otherwise unrelated in this class.
	 */
	public static final String  ZUOYE_SHIXIANG_DO						= "/zuoyeShixiangDo";

//==================================================================================================
//									项目指挥中心
//==================================================================================================
//	全部项目点
	public static final String  DOWNLOAD_PINZHI_LIST 						= "/downloadPinzhiList";

//	项目品质工作

	public static final String  JIANCHA_QUYU 						= "/jianchaQuyu";
//	区域回报列表
	public static final String  JIANCHA_QUYU_QRY						= "/jianchaQuyuQry";

//	区域品质回报详情
	public static final String  JIANCHA_QUYU_DETAILS						= "/jianchaQuyuDetails";

//	责任人指挥中心列表
	public static final String  JIANCHA_ZERENQU_DETAILS						= "/jianchaZerenquDetails";




//==================================================================================================
//											品质列表第一版
//==================================================================================================
//	品质创建
	public static final String  PANDIAN_ADD 						= "/pandianAdd";
//	区域品质列表
	public static final String  JIANCHA_BIAOZHUN_LIST						= "/jianchaBiaozhunList";
//	获取所有项目（未管理的项目）
	public static final String  ALL_XIANGMU						= "/allXiangmu";

	/**
	 * This path and JIANGFA_SET below differ only in the final verb, and JIANGFA_QRY and
	 * JIANGFA_ONE_DEL use the same stem elsewhere in the file.
	 */
	public static final String  JIANGFA_ADD						= "/jiangfaAdd";
//	添加项目到品质列表内部
	public static final String  JIANGFA_SET						= "/jiangfaSet";
	/**
	 * The value follows the PANDIAN stem used by PANDIAN_ADD, PANDIAN_EDIT and PANDIAN_QRY.
	 * PANDIAN_ONE_DEL further down completes the same one-record pattern.
	 */
	public static final String  PANDIAN_ONE_QRY						= "/pandianOneQry";
//	完成品质巡查列表(项目)
	public static final String  PANDIAN_BATCH_EDIT					= "/pandianBatchEdit";
//	完成品质巡查列表(自己选择)
	public static final String  PANDIAN_EDIT					= "/pandianEdit";
	/**
	 * The value has no relation to the pandian paths around it. It only sits in this group.
	 */
	public static final String  BIAOZHUN_DETAILS					= "/biaozhunDetails";
//	获取自己的品质列表

	public static final String  PANDIAN_QRY					= "/pandianQry";
//	获取品质区域级
	public static final String  JIANCHA_QUYU_ZG_LIST					= "/jianchaQuyuZgList";


	// 督导项目作业
	public static final String ALL_ZHUGUAN_DETAILS   					= "/allZhuGuanDetails";

//	陪审明细查看
	public static final String JIANGFA_QRY   					= "/jiangfaQry";

//***********************************************  提交日志==================
	public static final String   MY_CLOCK								= "/myClock";
    /**
     * The leading spaces instead of a tab are whitespace only and change nothing. The path differs
     * from ADD_FILL_USER_CLOCK ("/addFillUserClock") by the inserted "Fill".
     */
    public static final String ADD_USER_CLOCK = "/addUserClock";
	/**
	 * The value mixes an underscore with camel case, the same style as GET_ODD_NUM, so rebuilding
	 * it from the field name would produce a different string.
	 */
	public static final String GET_JIQI_DETAILS = "/get_jiqiDetails";
	/**
	 * Not the same path as QUYU_LIST_QRY ("/quyuListQry"). Both list regions by name, but the
	 * server distinguishes them.
	 */
	public static final String ALL_QUYU_LIST = "/allQuyuList";
	/**
	 * The stem adds "Jingli" between the words of KAOQIN_OTHER_QUYU_QRY's value and drops the
	 * "Qry", so it is a separate endpoint.
	 */
	public static final String KAOQIN_JINGLI_OTHER_QUYU = "/kaoqinJingliOtherQuyu";
	/**
	 * "/bjyClock" is a prefix of each of the next three values. For example,
	 * "/bjyClockAdd".startsWith("/bjyClock") is true, so prefix matching on this field accepts
	 * four paths.
	 */
	public static final String BJY_CLOCK = "/bjyClock";
	/**
	 * It adds "Add" to BJY_CLOCK's value. BJY_CLOCK_BUKA_ADD inserts "Buka" before the same
	 * suffix.
	 */
	public static final String BJY_CLOCK_ADD = "/bjyClockAdd";
	/**
	 * It shares both prefix and suffix with BJY_CLOCK_ADD, so a test that only checks how a path
	 * ends would not tell the two apart.
	 */
	public static final String BJY_CLOCK_BUKA_ADD = "/bjyClockBukaAdd";
	/**
	 * This is the last of the four "/bjyClock" paths.
	 */
	public static final String BJY_CLOCK_LIST = "/bjyClockList";

//==================================================================================================
//											语音新增
//==================================================================================================

	// 考试
	public static final String PEIXUN_INDEX_QRY										= "/peixunIndexQry";
	/**
	 * It shares the "/peixun" prefix with PEIXUN_INDEX_QRY. Matching on the whole string keeps the
	 * two apart.
	 */
	public static final String PEIXUN_DETAIL										= "/peixunDetail";
	/**
	 * A path unrelated to the exam fields around it.
	 */
	public static final String LAST_DEPT										= "/lastDept";

	/**
	 * It shares the "/kaoshi" prefix with KAOSHI_ADD and KAOSHI_ONE_QRY, while the answer, topic,
	 * plan and result paths below spell it "kaoShi" with a capital S. The two spellings do not
	 * compare equal.
	 */
	public static final String KAOSHI_QRY										= "/kaoshiQry";
	//添加考试
	public static final String KAOSHI_ADD										= "/kaoshiAdd";
	//考试详情
	public static final String KAOSHI_ONE_QRY										= "/kaoshiOneQry";

	//上传成绩
	public static final String KAOSHI_ANSWER_UPLOAD										= "/kaoShiAnswerUpload";
	//显示考试试卷
	public static final String KAOSHI_TOPIC_DETAILS										= "/kaoShiTopicDetails";
	//考试计划列表(试卷列表)
	public static final String KAOSHI_PLAN_LIST = "/kaoShiPlanList";
	/**
	 * It uses the capital-S "kaoShi" spelling, the same as KAOSHI_PLAN_LIST.
	 */
	public static final String KAOSHI_RESULT_DETAILS						= "/kaoShiResultDetails";
	/**
	 * "/topicDetails" is not a prefix of TOPIC_TONGJI_DETAILS, because the inserted "TongJi" comes
	 * before "Details".
	 */
	public static final String TOPIC_DETAILS								= "/topicDetails";
	/**
	 * The value capitalizes "TongJi", while REPORT_TONGJI_LIST_QRY uses "TongJi" and the other
	 * statistics paths use lowercase. Keep the case exactly.
	 */
	public static final String TOPIC_TONGJI_DETAILS						= "/topicTongJiDetails";
	/**
	 * "ZhuGuan" here is capitalized inside the stem, unlike the lowercase "zhuguan" of most
	 * neighboring paths.
	 */
	public static final String ZHUGUAN_ACTIVITY_DETAIL			= "/zhuGuanActivityDetail";


//==================================================================================================
//										Wap中控
//==================================================================================================
	public static final String ADD_ORDER_BAOJIE					= "/addOrderBaojie";
	/**
	 * It extends ADD_USER_CLOCK's words with "Fill". The FILL_CLOCK paths below use "fillClock" as
	 * their stem instead.
	 */
	public static final String ADD_FILL_USER_CLOCK					= "/addFillUserClock";
	/**
	 * The query and add paths for this stem differ only in the last word. FILL_CLOCK_RECORD drops
	 * the "Examine" part.
	 */
	public static final String FILL_CLOCK_EXAMINE_QRY				= "/fillClockExamineQry";
	/**
	 * It pairs with FILL_CLOCK_EXAMINE_QRY above, and the two share everything up to the final
	 * verb.
	 */
	public static final String FILL_CLOCK_EXAMINE_ADD				= "/fillClockExamineAdd";
	/**
	 * It shares the "/fillClock" prefix with the two examine paths above.
	 */
	public static final String FILL_CLOCK_RECORD					= "/fillClockRecord";
	/**
	 * The value spells its stem "linshiyouggong", while YONGGONG_DEL spells it "yonggong" and
	 * LINSHIGONG_LIST uses "linshigong". These are three different strings, so copy each one
	 * exactly.
	 */
	public static final String LINSHI_YONGGONG_LIST					= "/linshiyouggongList";
	/**
	 * It uses the same stem spelling as LINSHI_YONGGONG_LIST, and is a separate path from
	 * LINSHIGONG_ADD ("/linshigongAdd").
	 */
	public static final String LINSHI_YONGGONG_ADD							= "/linshiyouggongAdd";
	/**
	 * It shares the "/jiankong" stem with ONE_JIANKONG_QRY and the XIANGMU_JIANKONG paths, but no
	 * prefix with them.
	 */
	public static final String JIANKONG_QRY							= "/jiankongQry";

	/**
	 * No space around the equals sign here, which changes nothing.
	 */
	public static final String GUANLICANG							="/guanlicang";
	//工造部
	public static final String JIQI_WWEIXIU						="/jiqiWweixiu";

	//==================================================================
	//主管
	public static final String ZHUGUAN_J_JIANCHA_OPTION						="/zhuguanJjianchaOption";
	/**
	 * It shares the "Jiancha" ending with ZHUGUAN_JIANCHA ("/zhuguanJiancha"), but the stems
	 * differ.
	 */
	public static final String JINGLI_JIANCHA						="/jingliJiancha";

	//================================意见================================
	public static final String HELP_ADD							="/helpAdd";

	//================================协同================================


	public static final String PANDIAN_ONE_DEL = "/pandianOneDel";

//**********************************= 保洁管理*****************************



	public static final String JIAZHENG_USER_LIST						= "/jiazhenUserList";
	/**
	 * The name ends in USERNAME, but the value carries no such part. RENSHI_QRY_USERNAME and
	 * RUZHI_QRY_USERNAME follow the same pattern.
	 */
	public static final String BRANCH_USER_LIST_USERNAME						= "/branchUserList";
	/**
	 * "/branchQry" is not a prefix of "/branchUserList", since the two diverge right after
	 * "branch".
	 */
	public static final String BRANCH_QRY						= "/branchQry";
	/**
	 * It shares the "/jiazhengOrder" prefix with JIAZHENG_ORDER_COUNT, while JIAZHENG_USER_LIST
	 * spells its stem "jiazhen".
	 */
	public static final String JIAZHENG_ORDER_QRY						= "/jiazhengOrderQry";
	/**
	 * It differs from JIAZHENG_ORDER_QRY only in its final word.
	 */
	public static final String JIAZHENG_ORDER_COUNT						= "/jiazhengOrderCount";
	/**
	 * The stem "lsg" appears in no other value in this class.
	 */
	public static final String LSG_USER_LIST = "/lsgUserList";


	/**
	 * It extends JIANCHA_QUYU_ZG_LIST's stem with "Details" in place of "List".
	 */
	public static final String JIANCHA_QUYU_ZG_DETAILS = "/jianchaQuyuZgDetails";
	/**
	 * This path and ZHUGUAN_BAOBEI_OPTION below differ only in their leading stem.
	 */
	public static final String   ZUOYE_BAOBEI_OPTION						= "/zuoyeBaobeiOption";
	/**
	 * It follows the same "BaobeiOption" ending as ZUOYE_BAOBEI_OPTION.
	 */
	public static final String   ZHUGUAN_BAOBEI_OPTION						= "/zhuguanBaobeiOption";

	/**
	 * Seven of the eight fields from here through SALARY_GRANT_STATUS begin with "/salary". The
	 * exception is IDENTITY_CARD_QRY, so a prefix test on "/salary" groups all of them except that
	 * one.
	 */
	public static final String   SALARY_QRY						= "/salaryQry";
	public static final String   SALARY_EDIT						= "/salaryEdit";
	/**
	 * "/salarySet" prefixes this path and the two after it, and is itself a longer prefix than
	 * "/salary".
	 */
	public static final String   SALARY_SET_QRY						= "/salarySetQry";
	public static final String   SALARY_SET_EDIT						= "/salarySetEdit";
	public static final String   SALARY_SET_DETAILS						= "/salarySetDetails";
	public static final String   SALARY_DETAILS						= "/salaryDetails";
	/**
	 * It sits among the salary fields but shares no stem with them.
	 */
	public static final String   IDENTITY_CARD_QRY						= "/identityCardQry";
	/**
	 * The last of the "/salary" paths in this block. SALARY_CATEGORY_QRY and SALARY_CATEGORY_DO
	 * further down share the same prefix.
	 */
	public static final String   SALARY_GRANT_STATUS						= "/salaryGrantStatus";
	public static final String XIANGMU_TYPE_QRY					= "/xiangmuTypeQry";

	/**
	 * The name splits the word as DEPART_MENT, but the value is the single word "department".
	 */
	public static final String DEPART_MENT_LIST					= "/departmentList";
	public static final String USER_SEARCH					= "/userSearch";
	public static final String ZHUGUAN_JIANCHA					= "/zhuguanJiancha";

	public static final String ZERENREN_DETAILS					= "/zerenrenDetails";
	public static final String QINGGOU_OPTION					= "/qinggouOption";
	public static final String YILING_QRY					= "/yilingQry";
	public static final String LINGYONG_ADD					= "/lingyongAdd";
	public static final String LINGYONG_ONE_ADD					= "/lingyongOneAdd";

	public static final String LINGYONG_ONE_EDIT					= "/lingyongOneEdit";
	public static final String QINGGOU_DEL					= "/qinggouDel";
	public static final String LIZHI_QRY					= "/lizhiQry";
	public static final String YEWU_QRY					= "/yewuQry";
	public static final String YONGGONG_DEL					= "/yonggongDel";
	public static final String LIZHI_ADD					= "/lizhiAdd";
	public static final String LIZHI_EXAMINE_QRY					= "/lizhiExamineQry";
	public static final String LIZHI_EDIT					= "/lizhiEdit";
	public static final String YONGGONG_EXAMINE_LIST_QRY					= "/yonggongExamineListQry";
	/**
	 * The capital S in "renShi" sets this value apart from RENSHI_QRY_USERNAME's "/renshiQry".
	 * Case-sensitive comparison treats the two stems as different.
	 */
	public static final String RENSHI_DEL					= "/renShiDel";
	/**
	 * It follows the USERNAME naming pattern noted at BRANCH_USER_LIST_USERNAME, and its value has
	 * no such part.
	 */
	public static final String RENSHI_QRY_USERNAME					= "/renshiQry";
	public static final String SIGN_LIST_QRY					= "/signListQry";
	public static final String SIGN_OFF_ADD					= "/signOffAdd";
	public static final String GANGWEI_ADD					= "/gangweiAdd";
	public static final String GANGWEI_OPTION					= "/gangweiOption";
	public static final String SIGN_OFF_DEL					= "/signOffDel";
	/**
	 * The name says EXAMINEE, but the value says "Examine", which matches
	 * SIGN_OFF_EXAMINE_LIST_QRY's stem.
	 */
	public static final String SIGN_OFF_EXAMINEE_ADD					= "/signOffExamineAdd";
	public static final String USER_EXAMINE_ADD					= "/userExamineAdd";
	public static final String SIGN_OFF_EXAMINE_LIST_QRY					= "/signOffExamineListQry";
	public static final String SIGN_OFF_INFO_QRY					= "/signOffInfoQry";
	public static final String KUCUN_QRY					= "/kucunQry";

	public static final String LINSHIGONG_ADD					= "/linshigongAdd";
	public static final String RUKU_RECORD_QRY					= "/rukuRecordQry";
	public static final String LINSHIGONG_LIST					= "/linshigongList";

	/**
	 * It holds the same string as RUZHI_QRY, so two fields resolve to one endpoint. Keep both
	 * values identical if either changes.
	 */
	public static final String RUZHI_QRY_USERNAME					= "/ruzhiQry";
	public static final String SALARY_CATEGORY_QRY					= "/salaryCategoryQry";
	public static final String SALARY_CATEGORY_DO					= "/salaryCategoryDo";
	public static final String LIST_BAIFANG					= "/listBaifang";
	public static final String BAIFANG_ADD					= "/baifangAdd";
	public static final String BAIFANG_REPLY					= "/baifangReply";
	public static final String BAIFANG_SET_PRAISE					= "/baifangSetPraise";
	public static final String BAIFANG_CYVIREX_SET					= "/baifangCyvirexSet";
	public static final String COMMENT_ADD					= "/commentAdd";
	public static final String ZHUGUAN_KAOQIN_QRY					= "/zhuguanKaoqinQry";
	public static final String ZHUGUAN_KAOQIN_LIST					= "/zhuguanKaoqinList";
	public static final String HETONG_QRY					= "/hetongQry";
	public static final String QIANPI_TYPE_QRY					= "/qianpiTypeQry";
	public static final String QIANPI_LIST_QRY					= "/qianpiListQry";
	public static final String QIANPI_USER_QRY					= "/qianpiUserQry";
	public static final String QIANPI_USER_LIST_QRY					= "/qianpiUserListQry";
	/**
	 * The stem "kaoqin" is lowercase here, unlike KAOQIN_ITEM_LIST's "kaoQin".
	 */
	public static final String KAOQIN_DUIBI					= "/kaoqinDuibi";
	public static final String BAOBEI_QUYU_LIST					= "/baobeiQuyuList";
	/**
	 * It uses an all-underscore value, like GET_PANDIAN_ODD_NUM, while QIANPI_ODD_NUM and
	 * FEE_ODD_NUM use camel case ("OddNum") for the same ending.
	 */
	public static final String GET_WEIXIU_ODD_NUM					= "/get_weixiu_odd_num";
	public static final String HETONG_MATTER_ADD					= "/hetongMatterAdd";
	public static final String JIQI_CAOZUO					= "/jiqiCaozuo";
	/**
	 * The value puts "Rank" before "Kk", while the name puts KK first. The NL and CH fields below
	 * keep the name's order in their QRY values.
	 */
	public static final String JINGLI_KK_RANK_QRY					= "/jingliRankKkQry";
	public static final String JINGLI_NL_RANK_QRY					= "/jingliNlRankQry";
	public static final String JINGLI_CH_RANK_QRY					= "/jingliChRankQry";
	/**
	 * It follows the same reordering as JINGLI_KK_RANK_QRY, with "Details" in place of "Qry".
	 */
	public static final String JINGLI_KK_RANK_DETAILS					= "/jingliRankKkDetails";
	public static final String JINGLI_NL_RANK_DETAILS					= "/jingliNlRankDetails";
	public static final String JINGLI_CH_RANK_DETAILS					= "/jingliChRankDetails";
	public static final String JINGLI_TS_RANK_QRY					= "/jingliTsRankQry";
	/**
	 * It sits between two JINGLI rank fields, but field order has no effect on how any path is
	 * used.
	 */
	public static final String DIAOBO_OPTION					= "/diaoboOption";
	public static final String JINGLI_TS_RANK_DETAILS					= "/jingliTsRankDetails";
	public static final String JINGLI_MSG_COUNT_QRY					= "/jingliMsgCountQry";
	public static final String JINGLI_TOUSU_QRY					= "/jingliTousuQry";
	/**
	 * The value is "/jingliRankDetails", while JINGLI_RANK_QRY further down is "/jingliRankQry".
	 * The two differ only in their final word.
	 */
	public static final String JINGLI_RANK_DETAILS					= "/jingliRankDetails";

	public static final String QIANPI_DEL					= "/qianpiDel";
	public static final String QINGJIA_TYPE_QRY					= "/qingjiaTypeQry";
	public static final String QIANPI_ADD					= "/qianpiAdd";
	public static final String QIANPI_QRY					= "/qianpiQry";
	public static final String QINGJIA_DEL					= "/qingjiaDel";
	public static final String QIANPI_TYPE_LIST_QRY					= "/qianpiTypeListQry";
	public static final String QIANPI_REVIEW_QRY					= "/qianpiReviewQry";
	public static final String QIANPI_REVIEW_ADD					= "/qianpiReviewAdd";
	public static final String QIANPI_NEW_ADD					= "/qianpiNewAdd";
	public static final String QIANPI_EDIT					= "/qianpiEdit";
	/**
	 * "/qianpiExamine" is a prefix of QIANPI_EXAMINE_COUNT, QIANPI_EXAMINE_ADD and
	 * QIANPI_EXAMINE_LIST_QRY, so a startsWith check on this field accepts four paths.
	 */
	public static final String QIANPI_EXAMINE					= "/qianpiExamine";
	public static final String QIANPI_EXAMINE_COUNT					= "/qianpiExamineCount";
	public static final String QIANPI_INFO_DETAIL					= "/qianpiInfoDetail";
	public static final String QIANPI_EXAMINE_ADD					= "/qianpiExamineAdd";
	public static final String QIANPI_EXAMINE_LIST_QRY					= "/qianpiExamineListQry";
	public static final String QIANPI_ODD_NUM					= "/qianpiOddNum";
	/**
	 * The apply, list and examine-list paths use the "feiYong" stem. FEE_ODD_NUM, FEE_DEL and
	 * FEE_EXAMINE use "fee", so the FEE_ prefix of the names does not predict the value.
	 */
	public static final String FEE_APPLY_ADD					= "/feiYongApplyAdd";
	public static final String FEE_ODD_NUM					= "/feeOddNum";
	public static final String FEE_APPLY_LIST_QRY					= "/feiYongListQry";
	/**
	 * It uses the short "fee" stem, unlike FEE_APPLY_ADD.
	 */
	public static final String FEE_DEL					= "/feeDel";
	public static final String FEE_EXAMINE_LIST_QRY					= "/feiYongExamineListQry";
	/**
	 * "/feeExamine" is not a prefix of FEE_EXAMINE_LIST_QRY's value, since that value begins with
	 * "/feiYong".
	 */
	public static final String FEE_EXAMINE					= "/feeExamine";
	public static final String WULIAO_EXAMINE_LIST_QRY					= "/wuliaoExamineListQry";
	public static final String WULIAO_CATEGORY_QRY					= "/wuliaoCategoryQry";
	/**
	 * It shares only the "Ruku" ending with WULIAO_RUKU, and DIAOBO_ONE_QRY below shares its stem.
	 */
	public static final String DIAOBO_RUKU					= "/diaoboRuku";
	public static final String DIAOBO_ONE_QRY					= "/diaoboOneQry";
	public static final String FANKUI_ADD					= "/fankuiAdd";
	public static final String FANKUI_QRY					= "/fankuiQry";
	public static final String FANKUI_UPDATE_STATUS					= "/fankuiUpdateStatus";
	/**
	 * "/fankuiReview" starts this value and the two review paths after it. The add, query and
	 * delete paths differ only in their final word.
	 */
	public static final String FANKUI_REVIEW_ADD					= "/fankuiReviewAdd";
	public static final String FANKUI_REVIEW_QRY					= "/fankuiReviewQry";
	public static final String FANKUI_TYPE_QRY					= "/fankuiTypeQry";
	public static final String FANKUI_REVIEW_DEL					= "/fankuiReviewDel";
	public static final String FANKUI_RANK_QRY					= "/fankuiRankQry";

	public static final String HETONG_WARN_COUNT    = "/hetongWarnCount";

	/**
	 * "/kaoqinDaipinlun" is a prefix of KAOQIN_DAI_PINLUN_DETAILS, so only whole-string matching
	 * tells the two apart.
	 */
	public static final String KAOQIN_DAI_PINLUN    = "/kaoqinDaipinlun";
	public static final String KAOQIN_DAI_PINLUN_DETAILS    = "/kaoqinDaipinlunDetails";

	/**
	 * It pairs with JINGLI_RANK_DETAILS, defined earlier, by value stem.
	 */
	public static final String JINGLI_RANK_QRY   = "/jingliRankQry";

	public static final String TOUSU_ADD   = "/tousuAdd";
	/**
	 * "/tousuAllQry" and TOUSU_ADD's "/tousuAdd" share the lowercase "tousu" stem, unlike
	 * TOUSU_XIANGMU_INFO's "touSu".
	 */
	public static final String TOUSU_ALL_QRY   = "/tousuAllQry";

	public static final String JINGLI_RLZ_RANK_QRY   = "/jingliRlzRankQry";  //项目负责人人均早退次数排名
	public static final String JINGLI_PHD_RANK_QRY   = "/jingliPhdRankQry";  //人均投诉次数排名
	public static final String JINGLI_WY_MYD_RANK_QRY   = "/jingliWyMydRankQry";  //物业满意度排名
	public static final String JINGLI_WY_MYD_RANK_DETAILS   = "/jingliWyMydRankDetails";  //项目经理部门员工满意度排名
	public static final String JINGLI_WY_MYD_DETAILS   = "/jingliWyMydDetails";  //满意度详情
	/**
	 * It shares a trailing comment with the field below, but the two values differ in their final
	 * word, Qry versus Details.
	 */
	public static final String JINGLI_ZY_RANK_QRY   = "/jingliZyRankQry";  //作业检查类人员
	public static final String JINGLI_ZY_RANK_DETAILS   = "/jingliZyRankDetails";  //作业检查类人员
	public static final String JINGLI_XC_RANK_QRY   = "/jingliXcRankQry";

	/**
	 * ZIGOU_ADD on the next line holds "/zigouAdd", with the same words in reverse order. They are
	 * two distinct endpoints, so do not treat them as interchangeable.
	 */
	public static final String ADD_ZIGOU = "/addZigou";
	public static final String ZIGOU_ADD = "/zigouAdd";
	public static final String ZIGOU_EXAMINE_LIST_QRY = "/zigouExamineListQry";
	public static final String ZIGOU_QRY = "/zigouQry";
	/**
	 * "/zigouDetails" is a prefix of ZIGOU_DETAILS_ADD's value.
	 */
	public static final String ZIGOU_DETAILS = "/zigouDetails";
	public static final String ZIGOU_DETAILS_ADD = "/zigouDetailsAdd";
	public static final String ZIGOU_ONE_DEL = "/zigouOneDel";

	/**
	 * "/jiqiBaoyang" prefixes the next two values, and "/jiqiBaoyangZhinan" prefixes the one after
	 * it, so three paths nest by prefix.
	 */
	public static final String JIQI_BAOYANG = "/jiqiBaoyang";
	public static final String JIQI_BAOYANG_ZHINAN = "/jiqiBaoyangZhinan";
	public static final String JIQI_BAOYANG_ZHINAN_DETAILS = "/jiqiBaoyangZhinanDetails";
	public static final String JIQI_DIAOBO = "/jiqiDiaobo";
	public static final String JIQI_INFO_QRY = "/jiqiInfoQry";
	public static final String JIQI_SYS = "/jiqiSys";
	public static final String JIQI_BEIJIAN = "/jiqiBeijian";
	public static final String JIQI_QRY = "/jiqiQry";
	public static final String BAOYANG_QRY = "/baoyangQry";

	public static final String BAOFEI_ADD = "/baofeiAdd";
	public static final String BAOFEI_QRY = "/baofeiQry";

	/**
	 * It pairs with BUKA_DEL by stem, and the two share no further part.
	 */
	public static final String BUKA_EXAMINE_LIST_QRY = "/bukaExamineListQry";
	public static final String BUKA_DEL = "/bukaDel";

	public static final String ADDRESS_LIST_QRY = "/addressListQry";
	/**
	 * ADD_XUNCHA and DEL_XUNCHA share the "Xuncha" stem and differ only in their leading verb.
	 */
	public static final String ADD_XUNCHA = "/addXuncha";
	public static final String DEL_XUNCHA = "/delXuncha";
	public static final String BAOBEI_ADD = "/baobeiAdd";
	public static final String BAOBEI_ALL_QRY = "/baobeiAllQry";
	public static final String BAOBEI_DETAILS = "/baobeiDetails";
	public static final String BAOBEI_LIST_QRY = "/baobeiListQry";
	public static final String BAOGAO_QRY = "/baogaoQry";
	public static final String BAOGAO_REPLY = "/baogaoReply";
	public static final String BAOGAO_SET_PRAISE = "/baogaoSetPraise";
	public static final String BATCH_JIANCHA_ADD = "/batchJianchaAdd";
	/**
	 * "Config" is capitalized inside the value, while the field name writes COMPANYCONFIG as one
	 * word.
	 */
	public static final String COMPANYCONFIG_QRY = "/companyConfigQry";
	public static final String DEPT_ZUOYE_DETAILS = "/deptZuoyeDetails";
	/**
	 * It uses the same underscore style as GET_WEIXIU_ODD_NUM.
	 */
	public static final String GET_PANDIAN_ODD_NUM = "/get_pandian_odd_num";
	public static final String JIANCHA_ADD = "/jianchaAdd";
	public static final String JIANCHA_ALL_QRY = "/jianchaAllQry";
	public static final String JIANCHA_BAOBEI_ADD = "/jianchaBaobeiAdd";
	public static final String JIANCHA_ONE_DETAILS = "/jianchaOneDetails";
	public static final String JIANCHA_OPTION = "/jianchaOption";
	/**
	 * Here "kaoQin" has a capital Q, like KAOQIN_DEPT_QRY, while most kaoqin paths are lowercase.
	 */
	public static final String KAOQIN_ITEM_LIST = "/kaoQinItemList";
	public static final String LAST_SHENQING_QRY = "/lastShenqingQry";
	public static final String LEAVE_REASON_QRY = "/leaveReasonQry";
	/**
	 * A different string from KAOQIN_ONE_QRY, whose value "/kaoqinOneDetails" reverses the first
	 * two words.
	 */
	public static final String ONE_KAOQIN_DETAILS = "/oneKaoqinDetails";
	public static final String PRAISE_ADD = "/praiseAdd";
	public static final String SHIXIANG_QRY = "/shixiangQry";
	public static final String USER_DATA_CHECK = "/userDataCheck";
	public static final String WEIXIU_ADD = "/weixiuAdd";
	public static final String WEIXIU_EXAMINE_ADD = "/weixiuExamineAdd";
	public static final String WEIXIU_EXAMINE_LIST_QRY = "/weixiuExamineListQry";
	public static final String WEIXIU_QRY = "/weixiuQry";
	public static final String XIANGMU_ADD = "/xiangmuAdd";
	/**
	 * "XiangMu" and "ZhuGuan" are capitalized inside the stem, unlike XIANGMU_ADD's "xiangmu".
	 */
	public static final String XIANGMU_ZHUGUAN_DETAILS = "/xiangMuZhuGuanDetails";
	public static final String XINGCHENG_MONTHLY_DETAILS = "/xingChengMonthlyDetails";
	public static final String ZHENGGAI_HOME = "/zhengGaiHome";
	public static final String ZHENGGAI_XIANGMU_INFO = "/zhengGaiXiangMuInfo";
	public static final String ZHISHI_QRY = "/zhishiQry";
	public static final String ZHUGUAN_MONTHLY_DETAILS = "/zhuGuanMonthlyDetails";
	/**
	 * The value spells "zhugaun" where the neighboring ZHUGUAN_* values spell "zhuguan", so this
	 * path cannot be rebuilt from its field name.
	 */
	public static final String ZHUGUAN_MSG_COUNT_QRY = "/zhugaunMsgCountQry";
	public static final String ZHUGUAN_PZ_RANK_DETAILS = "/zhuguanPzRankDetails";
	public static final String ZHUGUAN_PZ_RANK_QRY = "/zhuguanPzRankQry";
	public static final String ZHUGUAN_PZ_TONGJI = "/zhuguanPzTongji";
	public static final String ZHUGUAN_YG_LZ_FENXI = "/zhuguanYgLzFenxi";
	public static final String ZHUGUAN_YG_ZP_FENXI = "/zhuguanYgZpFenxi";
	public static final String ZHUGUAN_ZY_RANK_DETAILS = "/zhuguanZyRankDetails";
	public static final String ZHUGUAN_ZY_RANK_QRY = "/zhuguanZyRankQry";
	/**
	 * This is the last field in the class. Like every relative path above it, the value starts
	 * with a slash and is combined with a base address by the caller.
	 */
	public static final String ZUOYE_BAOBEI_LIST = "/zuoyeBaobeiList";

}
