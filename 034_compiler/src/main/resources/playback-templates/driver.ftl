<#-- the robot's driver, waiting up to the flow's "timeout" setting (seconds, default 10) for elements -->
def driver = com.dorsadex.rpa.helpers.utils.ApiUtils.getDriver()
driver.manage().timeouts().implicitlyWait(java.time.Duration.ofSeconds(${(settings.timeout!"10")?number?c}))
