/*
 * Orders mesh cluster line infos by ascending priority; the result is negative when the first
 * info's priority is lower.
 */
package map.meshcluster;

import com.sysazo.components.map3.render.manager.meshcluster.NTMeshClusterLineInfo;

import java.util.Comparator;

public final class PriorityComparator implements Comparator {
	@Override
	public int compare(Object a, Object b) {
		NTMeshClusterLineInfo aInfo = (NTMeshClusterLineInfo)a;
		NTMeshClusterLineInfo bInfo = (NTMeshClusterLineInfo)b;

		return aInfo.getPriority() - bInfo.getPriority();
	}
}
