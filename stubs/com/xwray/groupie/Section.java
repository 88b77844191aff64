// Stand-in for groupie (com.xwray.groupie), which no registry serves: an optional header, the
// children in order, then an optional footer.
package com.xwray.groupie;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Section extends NestedGroup {

    @Nullable
    private Group header;
    @Nullable
    private Group footer;
    private final ArrayList<Group> children = new ArrayList<>();
    private boolean hideWhenEmpty;

    public Section() {
        this(null, new ArrayList<Group>());
    }

    public Section(@Nullable Group header) {
        this(header, new ArrayList<Group>());
    }

    public Section(@NonNull Collection<? extends Group> children) {
        this(null, children);
    }

    public Section(@Nullable Group header, @NonNull Collection<? extends Group> children) {
        this.header = header;
        if (header != null) {
            header.registerGroupDataObserver(this);
        }
        addAll(children);
    }

    public void add(@NonNull Group group) {
        group.registerGroupDataObserver(this);
        children.add(group);
        // In this stub, adding, removing, clearing and setting or removing the header or footer
        // each send one whole-group notifyChanged, whereas groupie sends the inserted, removed or
        // changed range at its position.
        notifyChanged();
    }

    public void add(int position, @NonNull Group group) {
        group.registerGroupDataObserver(this);
        children.add(position, group);
        notifyChanged();
    }

    public void addAll(@NonNull Collection<? extends Group> groups) {
        for (Group group : groups) {
            group.registerGroupDataObserver(this);
        }
        children.addAll(groups);
        notifyChanged();
    }

    public void remove(@NonNull Group group) {
        group.unregisterGroupDataObserver(this);
        children.remove(group);
        notifyChanged();
    }

    public void clear() {
        for (Group group : children) {
            group.unregisterGroupDataObserver(this);
        }
        children.clear();
        notifyChanged();
    }

    /**
     * Replaces the children with the given groups and tells the observers which rows moved, came,
     * went or changed (rows told apart by Item.isSameAs, their content by hasSameContentAs), so
     * rows that stay keep their views.
     */
    public void update(@NonNull Collection<? extends Group> groups) {
        final List<Item> oldItems = items();
        for (Group group : children) {
            group.unregisterGroupDataObserver(this);
        }
        children.clear();
        for (Group group : groups) {
            group.registerGroupDataObserver(this);
        }
        children.addAll(groups);
        final List<Item> newItems = items();
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return newItems.get(newPosition).isSameAs(oldItems.get(oldPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return newItems.get(newPosition).hasSameContentAs(oldItems.get(oldPosition));
            }
        }).dispatchUpdatesTo(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                notifyItemRangeInserted(position, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                notifyItemRangeRemoved(position, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                notifyItemMoved(fromPosition, toPosition);
            }

            @Override
            public void onChanged(int position, int count, @Nullable Object payload) {
                // The range is rebound with no payload because the diff callback above gives none,
                // whereas groupie passes on the change payload that the item supplies.
                notifyItemRangeChanged(position, count);
            }
        });
    }

    // The rows this section shows now, header and footer included.
    private List<Item> items() {
        List<Item> items = new ArrayList<>();
        for (int i = 0, count = getItemCount(); i < count; i++) {
            items.add(getItem(i));
        }
        return items;
    }

    @NonNull
    public List<Group> getGroups() {
        return new ArrayList<>(children);
    }

    public void setHeader(@NonNull Group header) {
        if (this.header != null) {
            this.header.unregisterGroupDataObserver(this);
        }
        this.header = header;
        header.registerGroupDataObserver(this);
        notifyChanged();
    }

    public void removeHeader() {
        if (header != null) {
            header.unregisterGroupDataObserver(this);
            header = null;
            notifyChanged();
        }
    }

    public void setFooter(@NonNull Group footer) {
        if (this.footer != null) {
            this.footer.unregisterGroupDataObserver(this);
        }
        this.footer = footer;
        footer.registerGroupDataObserver(this);
        notifyChanged();
    }

    public void removeFooter() {
        if (footer != null) {
            footer.unregisterGroupDataObserver(this);
            footer = null;
            notifyChanged();
        }
    }

    // With hideWhenEmpty, a section without children shows neither its header nor its footer.
    public void setHideWhenEmpty(boolean hide) {
        hideWhenEmpty = hide;
        notifyChanged();
    }

    @Override
    public int getGroupCount() {
        if (hideWhenEmpty && children.isEmpty()) {
            return 0;
        }
        return (header != null ? 1 : 0) + children.size() + (footer != null ? 1 : 0);
    }

    @NonNull
    @Override
    public Group getGroup(int position) {
        if (header != null) {
            if (position == 0) {
                return header;
            }
            position--;
        }
        if (position < children.size()) {
            return children.get(position);
        }
        if (footer != null && position == children.size()) {
            return footer;
        }
        throw new IndexOutOfBoundsException("Wanted group at position " + position + " but there are only " + getGroupCount() + " groups");
    }

    @Override
    public int getPosition(@NonNull Group group) {
        int offset = 0;
        if (header != null) {
            if (header == group) {
                return 0;
            }
            offset = 1;
        }
        int index = children.indexOf(group);
        if (index >= 0) {
            return offset + index;
        }
        if (footer != null && footer == group) {
            return offset + children.size();
        }
        return -1;
    }
}
