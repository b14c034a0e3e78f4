package com.zennolix.abc_privacy.activities.vpn.Model;

/**
 * Type of two fields of Fetch_Service that nothing fills; it carries no data.
 */
public class api_data_model_updated {
}
