/*
 * Declares the statement-properties fetch that AppConfigurationsNorthstarJSON implements, with the
 * result delivered through OnFetchData.
 */
package com.normevo.larchmont.dao.appconfigurations;

import com.normevo.larchmont.callbacks.OnFetchData;

public interface AppConfigurationsProtocol {

    void getStatementProperties(final Integer id,final OnFetchData onFetchData);
}
