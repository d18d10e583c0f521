evaluate(new File(itSources, 'start-s3mock.groovy'))
