/*
 * Drives a category shopping screen: an expandable list of first- and second-level categories, a
 * paged product list for the chosen category, and a drawer of brand tags used as a filter.
 * setUpData fetches categories and brands, then refreshView builds the child lists, selects the
 * first group and loads its goods. Every goods request goes through getSubCategoryData, which
 * stores its map in globalMap. Sort taps, pull-to-refresh and load-more then modify and resend
 * that same map, with the shared page counter deciding whether results replace or extend the list.
 * A "StoreIdChange" broadcast reloads everything, and a category id stored under "Cate_id" is
 * applied the next time the fragment is shown.
 */
package com.zenvomex.shop.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvomex.shop.R;
import com.zenvomex.shop.activity.SearchShopActivity;
import com.zenvomex.shop.activity.product.ProductDetailActivity;
import com.zenvomex.shop.adapter.CategoryBrandAdapter;
import com.zenvomex.shop.adapter.CategoryExpandAdapter;
import com.zenvomex.shop.adapter.CategoryRightAdapter;
import com.zenvomex.shop.base.BaseFragment;
import com.zenvomex.shop.dialog.DialogSelectGuige;
import com.zenvomex.shop.http.base.BaseErrorCallBack;
import com.zenvomex.shop.http.base.BaseMyCallBack;
import com.zenvomex.shop.http.factory.ApiFactory;
import com.zenvomex.shop.interfa.AddCartHttpInterface;
import com.zenvomex.shop.receive.ReceiveUtil;
import com.zenvomex.shop.utils.AllUtils;
import com.zenvomex.shop.utils.GlobalUtil;
import com.zenvomex.shop.utils.GsonUtil;
import com.zenvomex.shop.utils.NeedHttpUtil;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.greenleaf.entity.home.CategoryBrandEntity;
import com.greenleaf.entity.home.CategoryListEntity;
import com.greenleaf.entity.home.base.BaseCallbackBean;
import com.greenleaf.entity.home.base.BaseErrorCallbackBean;
import com.greenleaf.entity.home.shop.AddGoodsEntity;
import com.greenleaf.entity.home.shop.ShopEntity;
import com.greenleaf.entity.home.shop.ShopListEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import retrofit2.Response;

public class ShopFragment extends BaseFragment {
    @BindView(R.id.linear_top_view)
    LinearLayout linearTopView;
    @BindView(R.id.smart_refresh_shop)
    SmartRefreshLayout smartRefreshShop;
    @BindView(R.id.recycler_brand)
    RecyclerView recyclerBrand;
    @BindView(R.id.expand_category)
    ExpandableListView expandCategory;
    @BindView(R.id.drawer_category)
    DrawerLayout drawerCategory;
    @BindView(R.id.tv_chongzhi)
    TextView tvChongzhi;
    @BindView(R.id.tv_queren)
    TextView tvQueren;
    @BindView(R.id.linear_filter)
    LinearLayout linearFilter;
    @BindView(R.id.linear_price_filter)
    LinearLayout linearPriceFilter;
    @BindView(R.id.tv_sellnum_filter)
    TextView tvSellnumFilter;
    @BindView(R.id.img_up_price)
    ImageView imgUpPrice;
    @BindView(R.id.img_down_price)
    ImageView imgDownPrice;

    @BindView(R.id.recycler_right)
    RecyclerView recyclerRight;
    @BindView(R.id.tv_now_category)
    TextView tvNowCategory;

    /**
     * Held statically, so once created every newInstance call returns this same fragment and its
     * fields (selection, page, maps) persist between calls.
     */
    private static ShopFragment mFragment = null;
    private CategoryExpandAdapter categoryExpandAdapter;
    private CategoryRightAdapter categorySubAdapter;
    private CategoryBrandAdapter categoryBrandAdapter;
    /**
     * Top-level categories, replaced wholesale in refreshView; the group index used by the
     * expandable list indexes this list.
     */
    private List<CategoryListEntity.DataBean> beanList = new ArrayList<CategoryListEntity.DataBean>();
    /**
     * Parallel to beanList: entry i holds the children of group i, so both lists must be rebuilt
     * together to keep positions aligned.
     */
    private List<List<CategoryListEntity.DataBean>> beanChildList = new ArrayList<List<CategoryListEntity.DataBean>>();
    /**
     * Must always be the list the product adapter shows, because the click handlers look items up
     * here by adapter position; getSubCategoryData reassigns it after every page.
     */
    private List<ShopEntity> shopEntityList = new ArrayList<>();
    /**
     * Only global_cate_id2 gets the "" initializer; global_cate_id stays null until the first
     * category is selected.
     */
    private String global_cate_id, global_cate_id2 = "";
    private List<CategoryBrandEntity.DataBean> brandList = new ArrayList<>();
    /**
     * Last map passed to getSubCategoryData. Sort taps, refresh and load-more modify and resend
     * it, so the category and brand filters carry over to those requests.
     */
    private Map<String, String> globalMap = new HashMap<>();
    /**
     * Id of the tapped brand tag; null before any tap and "" after a reset, and sent as brand_id
     * only when the confirm button is pressed.
     */
    private String global_brand_id;
    /**
     * One-based page index shared by all goods requests: 1 replaces the list, anything larger
     * appends to it.
     */
    private int page = 1;
    /**
     * Each sort flag flips on every tap so the order value alternates between two codes.
     */
    private boolean xiaoliang = true;
    private boolean jiage = true;
    private DialogSelectGuige dialogSelectGuige;
    /**
     * Created with the fragment and registered with the host activity in onCreateView through
     * initBroadcast.
     */
    private StoreChangeReceive storeChangeReceive = new StoreChangeReceive();

    public static ShopFragment newInstance() {
        if (mFragment == null) {
            mFragment = new ShopFragment();
        }
        return mFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop, null, false);
        // Binding must happen before setUpView, which uses the bound views right away.
        ButterKnife.bind(this, view);
        setUpView();
        initBroadcast();
        return view;
    }

    private void initBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("StoreIdChange");
        // Registered on the host activity for the "StoreIdChange" action; onDestroy unregisters it
        // only when the "Protocal_is" preference is true.
        getActivity().registerReceiver(storeChangeReceive, intentFilter);
    }

    @OnClick({R.id.linear_top_view, R.id.tv_queren, R.id.linear_price_filter, R.id.tv_sellnum_filter, R.id.linear_filter, R.id.tv_chongzhi})
    void setOnclick(View view) {
        switch (view.getId()) {
            case R.id.linear_top_view:
                // The search screen opens, and the analytics event fires, only when
                // AllUtils.isFastClick returns true.
                if (AllUtils.isFastClick()) {
                    Map<String, String> stringMap = new HashMap<>();
                    stringMap.put("uid", SPUtils.getInstance().getString("userid"));
                    stringMap.put("event", "分类搜索框点击");
                    MobclickAgent.onEvent(getActivity(), "SearchBarClicked", stringMap);
                    Intent intent = new Intent(getActivity(), SearchShopActivity.class);
                    intent.putExtra("showHot", false);
                    startActivity(intent);
                }
                break;
            case R.id.linear_filter:
                // The brand list for the current first-level category is requested while the
                // drawer opens immediately; every getBrandList callback hides the loading
                // indicator again.
                showLoadingSmallToast();
                Map<String, String> map = new HashMap<>();
                map.put("cate_id", global_cate_id);
                getBrandList(map);
                drawerCategory.openDrawer(GravityCompat.END);
                break;

            //品牌筛选确认
            case R.id.tv_queren:
                // With no brand chosen the reset button goes back to its gray style, but the
                // request below is still sent with the empty or null brand id.
                if (TextUtils.isEmpty(global_brand_id)) {
                    tvChongzhi.setBackgroundResource(R.drawable.bac_stroke_gray_5r);
                    tvChongzhi.setTextColor(Color.parseColor("#999999"));
                }
                drawerCategory.closeDrawers();
                // A fresh map is built instead of reusing globalMap, so any orderby set earlier is
                // dropped; getSubCategoryData then makes this map the new globalMap.
                Map<String, String> stringStringMap = new HashMap<>();
                stringStringMap.put("cate_id1", global_cate_id);
                stringStringMap.put("cate_id2", global_cate_id2);
                stringStringMap.put("brand_id", global_brand_id);
                showLoadingSmallToast();
                page = 1;
                getSubCategoryData(stringStringMap);
                break;

            //品牌标签重置
            case R.id.tv_chongzhi:
                // Reset only clears the selection flags and the stored brand id and highlights
                // this button; no goods request is sent until confirm is pressed.
                for (int i = 0; i < brandList.size(); i++) {
                    brandList.get(i).setSelected(false);
                }
                global_brand_id = "";
                categoryBrandAdapter.notifyDataSetChanged();
                tvChongzhi.setBackgroundResource(R.drawable.bac_fd4316_radius_5r);
                tvChongzhi.setTextColor(GlobalUtil.COLOR_ALL);
                break;

            //价格排序
            case R.id.linear_price_filter:
                tvSellnumFilter.setTextColor(Color.parseColor("#1A1A1A"));

                // Alternates on each tap: with jiage true the first tap sends orderby "1" and
                // reddens the up arrow, the next sends "2" and reddens the down arrow.
                if (jiage) {
                    globalMap.put("orderby", "1");
                    imgUpPrice.setBackgroundResource(R.mipmap.icon_small_up_red);
                    imgDownPrice.setBackgroundResource(R.mipmap.icon_small_down_black);
                } else {
                    globalMap.put("orderby", "2");
                    imgUpPrice.setBackgroundResource(R.mipmap.icon_small_up_black);
                    imgDownPrice.setBackgroundResource(R.mipmap.icon_small_down_red);
                }
                jiage = !jiage;
                page = 1;
                // Reusing globalMap keeps cate_id1, cate_id2 and brand_id from the last request,
                // while getSubCategoryData overwrites page and pagesize; page was set to 1 so the
                // list is replaced.
                getSubCategoryData(globalMap);
                break;

            //销量排序
            case R.id.tv_sellnum_filter:
                // Same alternation as price, with "3" then "4"; jiage is left as is, so the next
                // price tap continues its own cycle.
                if (xiaoliang) {
                    globalMap.put("orderby", "3");
                } else {
                    globalMap.put("orderby", "4");
                }
                xiaoliang = !xiaoliang;
                page = 1;
                getSubCategoryData(globalMap);
                tvSellnumFilter.setTextColor(GlobalUtil.COLOR_ALL);
                // Both price arrows go black because the sales order replaced the price order in
                // globalMap.
                imgUpPrice.setBackgroundResource(R.mipmap.icon_small_up_black);
                imgDownPrice.setBackgroundResource(R.mipmap.icon_small_down_black);
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) return;
        // Categories are loaded lazily the first time the fragment is shown with an empty list. A
        // stored category id then waits for a later show, once the list is there.
        if (beanList.size() <= 0) {
            showLoadingSmallToast();
            setUpData();
            return;
        }
        //分类不同 重新加载
        String receiveId = SPUtils.getInstance().getString("Cate_id");
        if (!TextUtils.isEmpty(receiveId) && !receiveId.equals(global_cate_id)) {
            // Stays 0 if no group matches, in which case group 0 is selected and labelled while
            // the request still uses receiveId.
            int groupPositionIs = 0;

            // Collapses and deselects every group while searching for the matching id; if several
            // match, the last one wins.
            for (int i = 0; i < beanList.size(); i++) {
                expandCategory.collapseGroup(i);
                beanList.get(i).setSelect(false);
                if (receiveId.equals(beanList.get(i).getCate_id())) {
                    groupPositionIs = i;
                }
            }

            Map<String, String> stringStringMap = new HashMap<>();
            stringStringMap.put("cate_id1", receiveId);
            getSubCategoryData(stringStringMap);

            beanList.get(groupPositionIs).setSelect(true);
            tvNowCategory.setText(beanList.get(groupPositionIs).getName());
            global_cate_id = receiveId;
            global_cate_id2 = "";
            // Clearing the stored id makes the switch happen once per value written, not on every
            // later show.
            SPUtils.getInstance().put("Cate_id", "");

            // Child selection in the target group is cleared so no second-level item looks
            // selected while only cate_id1 was requested.
            for (int j = 0; j < beanChildList.get(groupPositionIs).size(); j++) {
                beanChildList.get(groupPositionIs).get(j).setSelect(false);
            }
            expandCategory.expandGroup(groupPositionIs);
        }
    }

    @Override
    protected void setUpView() {
        // Pushes the top bar down by the status bar height so it is not drawn under it.
        BarUtils.addMarginTopEqualStatusBarHeight(linearTopView);
        expandCategory.setGroupIndicator(null);
        expandCategory.setDivider(null);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerRight.setLayoutManager(linearLayoutManager);
        recyclerRight.setNestedScrollingEnabled(false);

        categorySubAdapter = new CategoryRightAdapter(R.layout.item_right_category, shopEntityList);
        recyclerRight.setAdapter(categorySubAdapter);
        ((SimpleItemAnimator) recyclerRight.getItemAnimator()).setSupportsChangeAnimations(false);

        // BaseQuickAdapter only reports child clicks for ids registered here, so a new clickable
        // view in the row must be added to this list.
        categorySubAdapter.addChildClickViewIds(R.id.img_cart_add, R.id.img_product, R.id.tv_shop_name);
        categorySubAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.img_cart_add) {
                    // Items with zero or negative stock ignore the cart tap.
                    if (shopEntityList.get(position).getSpu_stock() <= 0) return;
                    Map<String, String> stringStringMap = new HashMap<>();
                    stringStringMap.put("goods_spu_id", shopEntityList.get(position).getGoods_spu_id());
                    // The same map serves as analytics parameters and as the addGoods request
                    // body, so the request also carries the uid entry.
                    stringStringMap.put("add_cart_source", "4");
                    stringStringMap.put("uid", SPUtils.getInstance().getString("userid"));
                    MobclickAgent.onEvent(getActivity(), "CategoryAddCartClicked", stringStringMap);
                    addCart(stringStringMap, position);
                } else if (view.getId() == R.id.img_product || view.getId() == R.id.tv_shop_name) {
                    // The detail screen opens only when AllUtils.isFastClick returns true.
                    if (!AllUtils.isFastClick()) return;
                    Map<String, String> stringStringMap = new HashMap<>();
                    stringStringMap.put("cateIdFirst", shopEntityList.get(position).getCate_id1());
                    stringStringMap.put("cateIdSecond", shopEntityList.get(position).getCate_id2());
                    stringStringMap.put("goodsName", shopEntityList.get(position).getGoods_name());
                    stringStringMap.put("goodsSpuId", shopEntityList.get(position).getGoods_spu_id());
                    stringStringMap.put("uid", SPUtils.getInstance().getString("userid"));
                    MobclickAgent.onEvent(getActivity(), "CategoryGoodsClicked", stringStringMap);

                    Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                    intent.putExtra("goods_spu_id", shopEntityList.get(position).getGoods_spu_id());
                    intent.putExtra("add_cart_source", "4");
                    startActivity(intent);
                }
            }
        });
        View viewEmpty = LayoutInflater.from(getActivity()).inflate(R.layout.empty_product_list, null);
        // Shown by the adapter whenever the product list is empty.
        categorySubAdapter.setEmptyView(viewEmpty);
        // Stops load-more from firing when the first page does not fill the screen.
        categorySubAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        categorySubAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incrementing before the call makes getSubCategoryData take its append branch
                // with the previous filters.
                page++;
                getSubCategoryData(globalMap);
            }
        });

        //品牌标签
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerBrand.setLayoutManager(gridLayoutManager);
        categoryBrandAdapter = new CategoryBrandAdapter(R.layout.item_brand_grid, brandList);
        recyclerBrand.setAdapter(categoryBrandAdapter);
        categoryBrandAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Single selection: every tag is cleared, then the tapped one is marked and its id
                // stored; the goods list only changes after confirm.
                for (int i = 0; i < brandList.size(); i++) {
                    brandList.get(i).setSelected(false);
                }
                brandList.get(position).setSelected(true);
                categoryBrandAdapter.notifyDataSetChanged();
                global_brand_id = brandList.get(position).getBrand_id();
            }
        });

        smartRefreshShop.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1 with the last map; each response or failure
                // calls finishRefresh to stop the spinner.
                page = 1;
                getSubCategoryData(globalMap);
            }
        });
    }

    /**
     * position indexes shopEntityList. On a response with data, that row's cart count becomes the
     * returned goods_total and a cart-list broadcast goes out; a null data field ends the callback
     * quietly.
     */
    private void addCart(Map<String, String> map, final int position) {
        ApiFactory.gitHubAPI().addGoods(map).enqueue(new BaseMyCallBack<AddGoodsEntity>() {
            @Override
            public void onSuccess(Response<AddGoodsEntity> data) {
                if (data.body().getData() == null) return;

                ToastUtils.showShort(data.body().msg);
                ReceiveUtil.sendBroadCartList(Objects.requireNonNull(getActivity()));
                shopEntityList.get(position).setCart_count(data.body().getData().getGoods_total());
                categorySubAdapter.notifyDataSetChanged();
                // firstOpenCart is stored true unless the response's platform_type is exactly "2".
                SPUtils.getInstance().put("firstOpenCart", data.body().getData().getPlatform_type() == null ||
                        !data.body().getData().getPlatform_type().equals("2"));
            }

            @Override
            public void onFail(String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void toLogin(String message) {
                AllUtils.toLogin(getActivity(), message);
            }
        });
    }

    @Override
    protected void setUpData() {
        // Categories and brands are requested at once; their responses may arrive in either order,
        // and the brand request carries no cate_id.
        initData();
        getBrandList(new HashMap<>());
    }

    private void initData() {
        // A usable body goes to refreshView; failures show a toast and login prompts are ignored
        // here.
        ApiFactory.gitHubAPI().getCategorylist(new HashMap<>()).enqueue(new BaseMyCallBack<CategoryListEntity>() {
            @Override
            public void onSuccess(Response<CategoryListEntity> data) {
                if (data.body() == null) return;
                refreshView(data.body());
            }

            @Override
            public void onFail(String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void toLogin(String message) {

            }
        });
    }

    private void getBrandList(Map<String, String> map) {
        // All three callbacks hide the loading indicator, so each caller that showed it can rely
        // on it disappearing.
        ApiFactory.gitHubAPI().getBrandlist(map).enqueue(new BaseMyCallBack<CategoryBrandEntity>() {
            @Override
            public void onSuccess(Response<CategoryBrandEntity> data) {
                hideLoadingSmallToast();
                if (data.body() == null) return;

                // The field is replaced by the response list and the same list is handed to the
                // adapter, keeping click positions in the brand handler aligned with adapter data.
                brandList = data.body().getData();
                categoryBrandAdapter.setNewInstance(brandList);
            }

            @Override
            public void onFail(String message) {
                hideLoadingSmallToast();
            }

            @Override
            public void toLogin(String message) {
                hideLoadingSmallToast();
            }
        });
    }

    /**
     * 刷新分类
     */
    private void refreshView(CategoryListEntity categoryListEntity) {
        // beanChildList is cleared and rebuilt so its index i always corresponds to group i, with
        // an empty list standing in for a group whose child list is null.
        beanList = categoryListEntity.getData();
        beanChildList.clear();
        for (int i = 0; i < beanList.size(); i++) {
            List<CategoryListEntity.DataBean> beanListChild = new ArrayList<CategoryListEntity.DataBean>();
            beanChildList.add(beanListChild);
            beanListChild.clear();
            if (beanList.get(i).getDataBeanList() != null) {
                beanListChild.addAll(beanList.get(i).getDataBeanList());
            }
        }

        // A new adapter is created on each load, so a reload from the broadcast also resets expand
        // state and selections.
        categoryExpandAdapter = new CategoryExpandAdapter(getActivity(), R.layout.item_main_category,
                R.layout.item_expand_category, beanList, beanChildList);
        expandCategory.setAdapter(categoryExpandAdapter);

        Map<String, String> stringStringMap = new HashMap<>();
        // The first group becomes current: its goods are requested, it is marked selected and
        // labelled, and no second-level id is kept.
        stringStringMap.put("cate_id1", beanList.get(0).getCate_id());
        getSubCategoryData(stringStringMap);

        beanList.get(0).setSelect(true);
        global_cate_id = beanList.get(0).getCate_id();
        global_cate_id2 = "";
        tvNowCategory.setText(beanList.get(0).getName());

        expandCategory.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Tapping an expanded group collapses it but still reloads that group's goods.
                // Tapping a collapsed one collapses the others, moves the selection there, clears
                // its child selection and expands it. Returning true consumes the click, so the
                // list's own expand toggle does not run as well.
                if (expandCategory.isGroupExpanded(groupPosition)) {
                    expandCategory.collapseGroup(groupPosition);
                } else {
                    for (int i = 0; i < beanList.size(); i++) {
                        expandCategory.collapseGroup(i);
                        beanList.get(i).setSelect(false);
                    }
                    beanList.get(groupPosition).setSelect(true);

                    for (int i = 0; i < beanChildList.get(groupPosition).size(); i++) {
                        beanChildList.get(groupPosition).get(i).setSelect(false);
                    }

                    expandCategory.expandGroup(groupPosition);
                }

                tvNowCategory.setText(beanList.get(groupPosition).getName());
                //获取商品
                Map<String, String> stringStringMap = new HashMap<>();
                stringStringMap.put("cate_id1", beanList.get(groupPosition).getCate_id());
                // Clears any earlier no-more-data state before the list starts again at page 1.
                smartRefreshShop.resetNoMoreData();
                page = 1;
                showLoadingSmallToast();
                // uid is added after cate_id1, and since this map is also the request, the goods
                // request carries uid too.
                stringStringMap.put("uid", SPUtils.getInstance().getString("userid"));
                MobclickAgent.onEvent(getActivity(), "CategoryCateIdClicked", stringStringMap);

                getSubCategoryData(stringStringMap);
                // The request is already queued, but its callback runs later, so updating the
                // current ids after the call does not affect it.
                global_cate_id = beanList.get(groupPosition).getCate_id();
                global_cate_id2 = "";
                return true;
            }
        });

        expandCategory.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                //二级标题取消选中
                for (int i = 0; i < beanChildList.get(groupPosition).size(); i++) {
                    beanChildList.get(groupPosition).get(i).setSelect(false);
                }

                //二级标题选中
                beanChildList.get(groupPosition).get(childPosition).setSelect(true);
                // Redraws the new child selection, and expandGroup keeps the group open after the
                // click.
                categoryExpandAdapter.notifyDataSetChanged();
                expandCategory.expandGroup(groupPosition);
                smartRefreshShop.resetNoMoreData();
                page = 1;

                Map<String, String> stringStringMap = new HashMap<>();
                stringStringMap.put("cate_id1", beanList.get(groupPosition).getCate_id());
                stringStringMap.put("cate_id2", beanChildList.get(groupPosition).get(childPosition).getCate_id());
                showLoadingSmallToast();
                stringStringMap.put("uid", SPUtils.getInstance().getString("userid"));
                MobclickAgent.onEvent(getActivity(), "CategoryCateIdClicked", stringStringMap);

                getSubCategoryData(stringStringMap);
                // global_cate_id2 is set here and cleared when a group is entered. It feeds the
                // cate_id2 sent by the brand confirm button.
                global_cate_id2 = beanChildList.get(groupPosition).get(childPosition).getCate_id();
                return true;
            }
        });
    }

    /**
     * 获取二级商品
     */
    private void getSubCategoryData(Map<String, String> requestMap) {
        // globalMap now refers to this same map object, not a copy. page and pagesize are written
        // into it, so later sorts and load-more changes land in it and go out with the next
        // request.
        globalMap = requestMap;
        requestMap.put("page", page + "");
        requestMap.put("pagesize", "10");
        ApiFactory.gitHubAPI().getCategoryGoodslist(requestMap).enqueue(new BaseMyCallBack<ShopListEntity>() {
            @Override
            public void onSuccess(Response<ShopListEntity> data) {
                hideLoadingSmallToast();
                // finishRefresh runs before the body check, so the pull-to-refresh spinner stops
                // even when the body is null.
                if (smartRefreshShop != null) {
                    smartRefreshShop.finishRefresh();
                }
                if (data.body() == null) return;

                List<ShopEntity> thisPageList = data.body().getData().getList();
                // Append branch: the new rows are added and shopEntityList is pointed at the
                // adapter's full data. Fewer than 10 rows marks the last page; for example page 3
                // returning 4 items appends them and ends load-more.
                if (page > 1) {
                    categorySubAdapter.getLoadMoreModule().loadMoreComplete();
                    categorySubAdapter.addData(thisPageList);
                    shopEntityList = categorySubAdapter.getData();
                    if (data.body().getData().getList().size() < 10) {
                        categorySubAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                } else {
                    // A first page re-enables load-more, which an earlier short page may have
                    // ended, then replaces the list; fewer than 10 rows ends load-more right away.
                    categorySubAdapter.getLoadMoreModule().setEnableLoadMore(true);
                    shopEntityList = thisPageList;
                    categorySubAdapter.setNewInstance(shopEntityList);
                    if (data.body().getData().getList().size() < 10) {
                        categorySubAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                }
                categorySubAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String message) {
                hideLoadingSmallToast();
                if (smartRefreshShop != null) {
                    smartRefreshShop.finishRefresh();
                }
            }

            @Override
            public void toLogin(String message) {
                hideLoadingSmallToast();
                if (smartRefreshShop != null) {
                    smartRefreshShop.finishRefresh();
                }
            }
        });
    }

    /**
     * 获取商品规格
     */
    public void getProductGuigeThis(Map<String, String> map, String goods_spu_id, int position) {
        ApiFactory.gitHubAPI().getSkuInfo(map).enqueue(new BaseErrorCallBack<BaseErrorCallbackBean>() {
            @Override
            public void onSuccess(Response<BaseErrorCallbackBean> response) {
                hideLoadingSmallToast();
                // Stops if the body is missing or the fragment is no longer attached, because the
                // dialog needs an activity.
                if (response.body() == null || getActivity() == null) return;

                // The untyped data field is serialized to JSON and parsed back into ShopEntity
                // objects to get a typed list.
                String dataStr = GsonUtils.toJson(response.body().data);
                ArrayList<ShopEntity> guigeList = GsonUtil.stringToList(dataStr, ShopEntity.class);

                // Any dialog still showing is dismissed first, so at most one selection dialog is
                // open.
                if (dialogSelectGuige != null) {
                    dialogSelectGuige.dismiss();
                    dialogSelectGuige = null;
                }

                dialogSelectGuige = new DialogSelectGuige(getActivity(), guigeList, new DialogSelectGuige.GetBuyNum() {
                    @Override
                    public void getGuige(ShopEntity guigeEntity, int guigeSelect) {
                    }

                    @Override
                    public void getBuyNum(int buyNum, int selectPlace, ShopEntity guigeEntity) {
                        if (selectPlace == 1) {
                            collectProduct(goods_spu_id);
                        } else if (selectPlace == 2) {
                            showLoadingSmallToast();
                            Map<String, Object> mapHttp = new HashMap<>();
                            mapHttp.put("goods_spu_id", guigeEntity.getGoods_spu_id());
                            mapHttp.put("goods_sku_id", guigeEntity.getGoods_sku_id());
                            mapHttp.put("total", buyNum);
                            NeedHttpUtil.addHttpCart(mapHttp, new AddCartHttpInterface() {
                                @Override
                                public void refreshView(BaseCallbackBean addGoodsEntity) {
                                    hideLoadingSmallToast();
                                    ToastUtils.showShort(addGoodsEntity.msg);
                                    ReceiveUtil.sendBroadCartList(getActivity());
                                    // The row's cart count is set to the quantity just chosen, not
                                    // to a total returned by the server.
                                    shopEntityList.get(position).setCart_count(buyNum);
                                    categorySubAdapter.notifyItemChanged(position);
                                }

                                @Override
                                public void failHttp(String errorMsg) {
                                    hideLoadingSmallToast();
                                    ToastUtils.showShort(errorMsg);
                                }

                                @Override
                                public void needLogin(String errorMsg) {
                                    hideLoadingSmallToast();
                                    AllUtils.toLogin(getActivity(), errorMsg);
                                }
                            });
                        }
                    }
                });
                dialogSelectGuige.show();
            }

            @Override
            public void onFail(String message) {
                hideLoadingSmallToast();
                ToastUtils.showShort(message);
            }

            @Override
            public void toLogin(String message) {
                AllUtils.toLogin(getActivity(), message);
                hideLoadingSmallToast();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered only when the "Protocal_is" preference is true; any open
        // selection dialog is dismissed and released.
        if (SPUtils.getInstance().getBoolean("Protocal_is", false)) {
            getActivity().unregisterReceiver(storeChangeReceive);
        }
        if (dialogSelectGuige != null) {
            dialogSelectGuige.dismiss();
            dialogSelectGuige = null;
        }
    }

    /**
     * Every "StoreIdChange" broadcast reruns setUpData, so categories and brands are fetched again
     * and refreshView reselects the first group.
     */
    class StoreChangeReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            setUpData();
        }
    }
}
