/*
 * Declares a beamable value that exposes a report's raw bytes and its name.
 */
package com.calnolio.fi_api.values.posting;

import com.calnolio.base.collection.list.IByteList;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.string.Name;
import com.calnolio.base.superjava.EnhancedBySuperJava;

@EnhancedBySuperJava
public interface ReportContainer extends Beamable {

    IByteList getReportData();

    Name getReportName();
}
