package cn.fennetix.todaymed.interfaces;

/**
 * Item 拖动接口
 */
public interface IOnItemMoveListener {
    /**
     * Item数据位置交换
     */
    void onItemMove(int formPosition, int toPosition);
}
