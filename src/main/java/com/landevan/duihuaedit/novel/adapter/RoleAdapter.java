/*
 * Draws the role strip from a list the caller owns, in which the ADD_ROLE and NARRATOR entries sit
 * beside the created roles and are told apart by id. Which role is selected comes only from its
 * sort value, so the caller changes the selection by rewriting sort and redrawing. Taps on a row
 * and on its edit button are passed on with the adapter position at tap time.
 */
package com.landevan.duihuaedit.novel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyue.reader5.R;
import com.landevan.duihuaedit.novel.bean.DuiHuaObject;
import com.prirenix.app000005.common.utils.ImageLoader;

import java.util.ArrayList;

/**
 * The role strip: the created roles (head and name; the selected one, sort 1, is marked and shows
 * its edit button), then "添加" (ADD_ROLE) and "旁白" (NARRATOR).
 */
public class RoleAdapter extends RecyclerView.Adapter<RoleAdapter.RoleHolder> {
    /**
     * Kept by reference, not copied, so the caller's later edits to this list show on the next
     * redraw.
     */
    private ArrayList<DuiHuaObject.Role> roleList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemEditListener onItemEditListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemEditListener {
        void onItemEdit(View view, int position);
    }

    /**
     * Looks up the three views once per row, so binding does not search the layout again.
     */
    static class RoleHolder extends RecyclerView.ViewHolder {
        final ImageView head;
        final TextView name;
        final View edit;

        RoleHolder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.iv_role_head);
            name = itemView.findViewById(R.id.tv_role_name);
            edit = itemView.findViewById(R.id.iv_role_edit);
        }
    }

    public void setRoleList(ArrayList<DuiHuaObject.Role> roleList) {
        this.roleList = roleList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemEditListener(OnItemEditListener onItemEditListener) {
        this.onItemEditListener = onItemEditListener;
    }

    @Override
    public RoleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RoleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_role, parent, false));
    }

    @Override
    public void onBindViewHolder(final RoleHolder holder, int position) {
        DuiHuaObject.Role role = roleList.get(position);
        // Only created roles can show the edit button; the two fixed entries never do, even when
        // selected.
        boolean created = role.roleId != RoleIds.ADD_ROLE && role.roleId != RoleIds.NARRATOR;
        if (role.roleId == RoleIds.ADD_ROLE) {
            holder.head.setImageResource(R.drawable.icon_add_role);
            holder.name.setText("添加");
        } else if (role.roleId == RoleIds.NARRATOR) {
            holder.head.setImageResource(R.drawable.icon_role_default);
            holder.name.setText("旁白");
        } else {
            ImageLoader.loadSimpleWithPlaceholder(holder.head, role.pic, R.drawable.icon_role_default);
            holder.name.setText(role.name);
        }
        // The selected state lets the row's layout mark the chosen role; sort 1 means selected,
        // and any other value means not.
        holder.itemView.setSelected(role.sort == 1);
        holder.edit.setVisibility(created && role.sort == 1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so the reported position stays right
                // if rows moved after binding.
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemEditListener.onItemEdit(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return roleList.size();
    }
}
