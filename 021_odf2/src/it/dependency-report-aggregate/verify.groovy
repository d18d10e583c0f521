// Checks the page dependency-report-aggregate wrote from the module reports of the report module's dependencies.
File page = new File(basedir, 'report/target/dependency-updates.html')
assert page.isFile()
String html = page.text

// lib-a has target/dependency-updates-report.xml (versions-maven-plugin, xml format); lib-b has none and is skipped.
assert html.contains('<h2>Library a</h2>')
assert !html.contains('Library b')
assert html.count('class="module"') == 1

// Rows of both sections, with the last minor and major versions taken from the lists.
assert html =~ /(?s)Dependency management.*commons-io.*2\.11\.0.*2\.22\.0.*20030203\.000550.*minor available/
assert html =~ /(?s)Dependencies.*junit.*4\.12.*4\.13\.2.*minor available/
return true
