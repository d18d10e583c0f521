<#-- only holds the actions nested in it -->
