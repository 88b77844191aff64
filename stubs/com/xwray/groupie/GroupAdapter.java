// Stand-in for groupie (com.xwray.groupie), which no registry serves: a RecyclerView adapter over
// a list of groups. The view type of a row is its item's layout id; rows are inflated from it and
// bound by the item.
package com.xwray.groupie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GroupAdapter<VH extends GroupieViewHolder> extends RecyclerView.Adapter<VH> implements GroupDataObserver {

    private final List<Group> groups = new ArrayList<>();
    private Item lastItemForViewTypeLookup;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void add(@NonNull Group group) {
        group.registerGroupDataObserver(this);
        groups.add(group);
        // Each change here refreshes the whole list with notifyDataSetChanged, whereas groupie's
        // adapter sends only the inserted range, from the group's first row.
        notifyDataSetChanged();
    }

    public void add(int index, @NonNull Group group) {
        group.registerGroupDataObserver(this);
        groups.add(index, group);
        notifyDataSetChanged();
    }

    public void addAll(@NonNull Collection<? extends Group> newGroups) {
        for (Group group : newGroups) {
            group.registerGroupDataObserver(this);
        }
        groups.addAll(newGroups);
        notifyDataSetChanged();
    }

    public void remove(@NonNull Group group) {
        group.unregisterGroupDataObserver(this);
        groups.remove(group);
        // Groupie sends notifyItemRangeRemoved for the removed group's rows instead of refreshing
        // every row.
        notifyDataSetChanged();
    }

    public void clear() {
        for (Group group : groups) {
            group.unregisterGroupDataObserver(this);
        }
        groups.clear();
        notifyDataSetChanged();
    }

    /** Replaces all groups with the given ones. */
    public void update(@NonNull Collection<? extends Group> newGroups) {
        // Unlike groupie, which diffs the old and new items with DiffUtil and sends only the
        // moves, insertions, removals and changes, this swaps the lists and refreshes every row.
        for (Group group : groups) {
            group.unregisterGroupDataObserver(this);
        }
        groups.clear();
        for (Group group : newGroups) {
            group.registerGroupDataObserver(this);
        }
        groups.addAll(newGroups);
        notifyDataSetChanged();
    }

    public int getGroupCount() {
        return groups.size();
    }

    @NonNull
    public Group getGroupAtAdapterPosition(int position) {
        int offset = 0;
        for (Group group : groups) {
            if (position < offset + group.getItemCount()) {
                return group;
            }
            offset += group.getItemCount();
        }
        throw new IndexOutOfBoundsException("Requested position " + position + " in group adapter but there are only " + offset + " items");
    }

    @NonNull
    public Item getItem(int position) {
        int offset = 0;
        for (Group group : groups) {
            int size = group.getItemCount();
            if (position < offset + size) {
                return group.getItem(position - offset);
            }
            offset += size;
        }
        throw new IndexOutOfBoundsException("Requested position " + position + " in group adapter but there are only " + offset + " items");
    }

    @NonNull
    public Item getItem(@NonNull VH holder) {
        return holder.getItem();
    }

    public int getAdapterPosition(@NonNull Item item) {
        int offset = 0;
        for (Group group : groups) {
            int position = group.getPosition(item);
            if (position >= 0) {
                return offset + position;
            }
            offset += group.getItemCount();
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Group group : groups) {
            count += group.getItemCount();
        }
        return count;
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        lastItemForViewTypeLookup = getItem(position);
        return lastItemForViewTypeLookup.getViewType();
    }

    private Item itemForViewType(int viewType) {
        if (lastItemForViewTypeLookup != null && lastItemForViewTypeLookup.getViewType() == viewType) {
            return lastItemForViewTypeLookup;
        }
        for (int i = 0; i < getItemCount(); i++) {
            Item item = getItem(i);
            if (item.getViewType() == viewType) {
                return item;
            }
        }
        throw new IllegalStateException("Could not find model for view type: " + viewType);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Item item = itemForViewType(viewType);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(item.getLayout(), parent, false);
        return (VH) item.createViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindViewHolder(holder, position, new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        Item item = getItem(position);
        holder.bind(item);
        item.bind(holder, position, payloads);
        OnItemClickListener listener = onItemClickListener;
        if (listener != null) {
            holder.itemView.setOnClickListener(view -> listener.onItemClick(item, view));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(@NonNull VH holder) {
        Item item = holder.getItem();
        if (item != null) {
            item.unbind(holder);
        }
    }

    @Override
    public void onChanged(@NonNull Group group) {
        // A whole-group notice refreshes every row here, whereas groupie sends
        // notifyItemRangeChanged for just that group's rows.
        notifyDataSetChanged();
    }

    // A group's finer notice names positions inside it; the adapter's rows start at the group's.
    @Override
    public void onItemRangeChanged(@NonNull Group group, int positionStart, int itemCount) {
        notifyItemRangeChanged(itemCountBefore(group) + positionStart, itemCount);
    }

    @Override
    public void onItemRangeInserted(@NonNull Group group, int positionStart, int itemCount) {
        notifyItemRangeInserted(itemCountBefore(group) + positionStart, itemCount);
    }

    @Override
    public void onItemRangeRemoved(@NonNull Group group, int positionStart, int itemCount) {
        notifyItemRangeRemoved(itemCountBefore(group) + positionStart, itemCount);
    }

    @Override
    public void onItemMoved(@NonNull Group group, int fromPosition, int toPosition) {
        int offset = itemCountBefore(group);
        notifyItemMoved(offset + fromPosition, offset + toPosition);
    }

    private int itemCountBefore(@NonNull Group group) {
        int count = 0;
        for (Group each : groups) {
            if (each == group) {
                break;
            }
            count += each.getItemCount();
        }
        return count;
    }
}
