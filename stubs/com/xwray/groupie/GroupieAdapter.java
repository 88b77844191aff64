// Stand-in for groupie (com.xwray.groupie), which no registry serves: the group adapter with the
// plain view holder.
package com.xwray.groupie;

public class GroupieAdapter extends GroupAdapter<GroupieViewHolder> {
}
