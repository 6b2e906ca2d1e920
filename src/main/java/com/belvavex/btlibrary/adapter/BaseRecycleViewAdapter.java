/*
 * Generic RecyclerView adapter over a mutable List<T>: subclasses supply the item layout and the
 * holder, and the base inflates rows, counts items and reports taps. onCreateViewHolder hands the
 * adapter-level click and long-click listeners to each new holder, and the holder's onClick and
 * onLongClick pass the adapter position on. Holders reach back into the adapter through its
 * adapter field to insert or remove rows. drag, addItemByPosition and removeItemByPosition each
 * change the list and send the matching notify call, so the list must be modifiable.
 */
package com.belvavex.btlibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecycleViewAdapter<T> extends RecyclerView.Adapter {

    protected Context mContext;

    protected List<T> data;

    /**
     * Points at this adapter; the inner holder class uses it for addItem and removeItem.
     */
    private BaseRecycleViewAdapter adapter;

    protected OnRecyclerViewItemClickListener mOnItemClickListener = null;

    protected OnRecyclerViewItemLongClickListener mOnItemLongClickListener = null;


    public BaseRecycleViewAdapter(List<T> _datas) {
        this.data = _datas;
        this.adapter = this;
    }

    /**
     * Replaces only the list reference and sends no notify call, so the caller must refresh the
     * view.
     */
    public void setListData(List<T> _datas) {
        this.data = _datas;
    }

    public List<T> getModel() {
        return this.data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context comes from the parent passed in, so mContext stays null until the first
        // holder has been created.
        this.mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(loadLayoutId(), null);
        BaseViewHolder mBaseHolder = initViewHolder(view);
        // Listeners are copied into each holder when it is created, so a listener set later
        // reaches only holders created afterwards.
        mBaseHolder.setmListener(mOnItemClickListener);
        mBaseHolder.setmLongClickListener(mOnItemLongClickListener);
        return mBaseHolder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, for example before setListData.
        return data == null ? 0 : data.size();
    }

    protected abstract BaseViewHolder initViewHolder(View view);

    protected abstract int loadLayoutId();

    public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        protected OnRecyclerViewItemClickListener mListener;

        protected OnRecyclerViewItemLongClickListener mLongClickListener;


        public BaseViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public void addItem(T model, int pos) {
            adapter.addItemByPosition(model, pos);
        }

        public void removeItem(int pos) {
            adapter.removeItemByPosition(pos);
        }

        public OnRecyclerViewItemClickListener getmListener() {
            return mListener;
        }

        public void setmListener(OnRecyclerViewItemClickListener mListener) {
            this.mListener = mListener;
        }

        public OnRecyclerViewItemLongClickListener getmLongClickListener() {
            return mLongClickListener;
        }

        public void setmLongClickListener(OnRecyclerViewItemLongClickListener mLongClickListener) {
            this.mLongClickListener = mLongClickListener;
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onItemClick(v, getPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (mLongClickListener != null) {
                mLongClickListener.onItemLongClick(v, getPosition());
                // Returning true consumes the long press so no click follows; with no listener it
                // returns false.
                return true;
            }
            return false;
        }
    }

    public void drag(int from, int to) {
        // Remove then insert shifts the items between: moving from 1 to 3 in [a,b,c,d] gives
        // [a,c,d,b].
        T moveItem = data.get(from);
        data.remove(from);
        data.add(to, moveItem);
        notifyItemMoved(from, to);
    }

    public void addItemByPosition(T _data, int pos) {
        data.add(pos, _data);
        notifyItemInserted(pos);
    }

    public void removeItemByPosition(int pos) {
        data.remove(pos);
        notifyItemRemoved(pos);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnItemLongClickListener(OnRecyclerViewItemLongClickListener mLongClickListener) {
        this.mOnItemLongClickListener = mLongClickListener;
    }

    public interface OnRecyclerViewItemClickListener<T> {
        void onItemClick(View view, int postion);
    }


    public interface OnRecyclerViewItemLongClickListener<T> {
        void onItemLongClick(View view, int postion);
    }


}
