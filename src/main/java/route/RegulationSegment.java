/*
 * A route location segment that also carries the road-regulation data it stands for, fixed when
 * the segment is built.
 */
package route;

import com.sysazo.components.map3.render.manager.roadregulation.NTRoadRegulationData;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationSegment;

// 道路規制点のセグメント
public final class RegulationSegment extends NTNvLocationSegment {

	public final NTRoadRegulationData regulationData;

	public RegulationSegment(NTRoadRegulationData regulationData){
		this.regulationData = regulationData;
	}

}
