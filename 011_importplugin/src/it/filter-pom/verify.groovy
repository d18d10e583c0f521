// Checks what filter-pom wrote and that install published that filtered POM.
File filtered = new File(basedir, 'target/filtered.pom.xml')
assert filtered.isFile()

def pom = new groovy.xml.XmlSlurper().parse(filtered)
assert pom.properties.'keep.me'.text() == 'kept'
assert pom.properties.'keep.secret'.isEmpty()
assert pom.properties.'drop.me'.isEmpty()
assert pom.build.plugins.plugin*.artifactId*.text() == ['maven-antrun-plugin']
assert pom.build.pluginManagement.plugins.plugin*.artifactId*.text() == ['maven-jar-plugin']

File installed = new File(localRepositoryPath, 'com/dorsadex/it/filter-pom-sample/1.0/filter-pom-sample-1.0.pom')
assert installed.isFile()
assert installed.text == filtered.text
return true
